/*
 * Builds the stories list: a RecyclerView fed by a StoryOverviewAdapter, a SearchView that filters
 * it as the text changes, and a SwipeRefreshLayout whose listener, RefreshHolder, loads the tray.
 * RefreshHolder runs once as soon as the view is built and again on each pull. It fetches on a new
 * thread, then posts the result and the end of the spinner back through a main-looper Handler.
 * When no user id is stored or the fetch yields nothing, showLogin opens the sign-in dialog.
 */
package app.stories;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.util.ArrayList;

import app.api.StoryFetcher;
import app.story.StoryOverviewAdapter;
import app.ui.KeyboardPrefsStore;
import data.FavouritesStore;
import data.StoryItem;

/**
 * The followed users with a story, searchable, refreshed by a pull; asks to sign in when no
 * session is stored or the server refuses it.
 */
public class StoriesFragment extends Fragment {
    /**
     * Set in onCreateView and read by RefreshHolder, so a refresh must not run before the view
     * exists.
     */
    public SwipeRefreshLayout swipeRefresh;
    public StoryOverviewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stories, container, false);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView list = view.findViewById(R.id.stories_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoryOverviewAdapter(requireActivity());
        list.setAdapter(adapter);
        ((SearchView) view.findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already ran on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Runs on every keystroke, including a cleared box, which passes an empty string.
                adapter.getFilter().filter(text);
                return true;
            }
        });
        RefreshHolder loader = new RefreshHolder(this);
        swipeRefresh.setOnRefreshListener(loader);
        // Called directly so the list loads when the screen opens, not only after a pull.
        loader.onRefresh();
        return view;
    }

    public void showLogin() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_insta_login);
        // The click listener receives both this fragment and the dialog it belongs to.
        dialog.findViewById(R.id.btnLogin).setOnClickListener(new LoginClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Loads the story tray in the background; favourites are marked from the stored ids.
     */
    public static final class RefreshHolder implements SwipeRefreshLayout.OnRefreshListener {
        public final StoriesFragment outer;

        public RefreshHolder(StoriesFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onRefresh() {
            Context context = outer.requireContext();
            // The stored session is applied before the user-id check and before any fetch.
            StoryFetcher.useSession(context);
            // An empty stored user id means no one is signed in. The spinner stops and sign-in is
            // offered without any network call.
            if (new KeyboardPrefsStore(context).getUserId().isEmpty()) {
                outer.swipeRefresh.setRefreshing(false);
                outer.showLogin();
                return;
            }
            outer.swipeRefresh.setRefreshing(true);
            new Thread(() -> {
                // Stays null when fetchTray throws, or returns null and the loop throws. If
                // reading favourites fails, the list is kept with only the earlier items marked.
                ArrayList<StoryItem> stories = null;
                try {
                    stories = StoryFetcher.fetchTray();
                    ArrayList<String> ids = FavouritesStore.getFavouriteIds(context);
                    for (StoryItem story : stories) {
                        // A null id list, when none has been saved yet, marks every story as not
                        // favourite.
                        story.favourite = ids != null && ids.contains(story.userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied to an effectively final local so the posted lambda can capture it.
                ArrayList<StoryItem> loaded = stories;
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    // A failed fetch is treated like a missing or refused session and shows the
                    // sign-in dialog.
                    if (loaded == null) {
                        outer.showLogin();
                        return;
                    }
                    outer.adapter.allStories = loaded;
                    // displayedStories is a separate copy, so narrowing it by a search leaves
                    // allStories whole.
                    outer.adapter.displayedStories = new ArrayList<>(loaded);
                    outer.adapter.notifyDataSetChanged();
                });
                // Posted after the result on the same main Handler, so the spinner stops after the
                // list updates, on success and failure alike.
                main.post(new RefreshStopListener(this));
            }).start();
        }
    }
}
