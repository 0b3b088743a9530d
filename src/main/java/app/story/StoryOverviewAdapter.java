/*
 * Lists story users in a RecyclerView with search, avatar, names and a favourite heart. allStories
 * holds the full list and displayedStories what is shown. The filter replaces displayedStories
 * with fresh copies of matching items, or with allStories itself when the query is empty. Binding
 * checks the stored favourite ids to decide whether the heart fills or resets. A row tap opens
 * StoryOverviewFragment for that user, and a heart tap goes to FavouriteClickListener. The static
 * animation helpers are shared with that listener.
 */
package app.story;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.as.statusaverforwhatsapp.statusdownloader.InstaStories.MyInstaStory.Models.BoldTextView;
import com.as.statusaverforwhatsapp.statusdownloader.InstaStories.MyInstaStory.Models.RegularTextView;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import data.StorySelection;
import data.FavouritesStore;
import data.StoryItem;

import app.stories.StoryOverviewFragment;

public final class StoryOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
  /**
   * This raw list is cast to StoryItem element by element in the filter, so it must hold only
   * StoryItems.
   */
  public ArrayList allStories = new ArrayList();

  /**
   * After an empty query this is the same list object as allStories, not a copy.
   */
  public List<Object> displayedStories;

  public FragmentManager fragmentManager;

  public Activity activity;

  public StoryOverviewAdapter(FragmentActivity fragmentActivity) {
    this.displayedStories = new ArrayList();
    this.activity = fragmentActivity;
  }

  @Override
  public final int getItemViewType(int position) {
    // Returns 2 for StoryItem and 1 otherwise. onCreateViewHolder ignores the type and inflates
    // the same layout for both.
    return this.displayedStories.get(position) instanceof StoryItem ? 2 : 1;
  }

  @Override
  public final Filter getFilter() {
    return new Filter() {
      // Keeps copies of the stories whose user name or real name starts with the query
      @Override
      public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        ArrayList matches = new ArrayList();
        // A null or empty query shows allStories itself again.
        if (charSequence != null && charSequence.length() != 0) {
          String lowerCase = charSequence.toString().toLowerCase();
          for (int i = 0; i < allStories.size(); i++) {
            StoryItem storyItem;
            // Matching is a lower-case prefix test on the default locale. Query "Jo" keeps
            // userName "john" or realName "Joan Smith", but not "mojo".
            if (((StoryItem) allStories.get(i)).userName.toLowerCase()
                .startsWith(lowerCase.toString())) {
              // A match is a new object, so changing its favourite flag later leaves the item in
              // allStories unchanged.
              storyItem = new StoryItem();
            } else {
              if (!((StoryItem) allStories.get(i)).realName.toLowerCase()
                  .startsWith(lowerCase))
                continue;
              storyItem = new StoryItem();
            }
            storyItem.favourite = ((StoryItem) allStories.get(i)).favourite;
            storyItem.info = ((StoryItem) allStories.get(i)).info;
            storyItem.profilePicUrl = ((StoryItem) allStories.get(i)).profilePicUrl;
            storyItem.realName = ((StoryItem) allStories.get(i)).realName;
            storyItem.userName = ((StoryItem) allStories.get(i)).userName;
            storyItem.userId = ((StoryItem) allStories.get(i)).userId;
            matches.add(storyItem);
          }
          filterResults.count = matches.size();
          filterResults.values = matches;
        } else {
          filterResults.count = allStories.size();
          filterResults.values = allStories;
        }
        return filterResults;
      }

      @Override
      public void publishResults(CharSequence charSequence,
          Filter.FilterResults filterResults) {
        // Filter delivers results on the main thread, so the list can be swapped and redrawn here.
        displayedStories = (List) filterResults.values;
        notifyDataSetChanged();
      }
    };
  }

  @Override
  public final int getItemCount() {
    return this.displayedStories.size();
  }

  @Override
  @SuppressLint("StaticFieldLeak")
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    StoryHolder storyHolder = (StoryHolder) viewHolder;
    StoryItem storyItem = (StoryItem) this.displayedStories.get(position);

    boolean isStorySaverActivity = this.activity instanceof StorySaverActivity;
    // The cast assumes the hosting activity is a StorySaverActivity. Any other activity throws
    // ClassCastException on every bind.
    this.fragmentManager = ((StorySaverActivity) this.activity).getSupportFragmentManager();

    storyHolder.storyContainer.setVisibility(View.VISIBLE);

    storyHolder.realName.setText(storyItem.realName);
    storyHolder.userName.setText(storyItem.userName);

    // An item stays marked only while its id is still stored as a favourite
    if (storyItem.favourite == true) {
      Activity activity = this.activity;

      String userId = storyItem.userId;
      ArrayList<String> favouriteIds = FavouritesStore.getFavouriteIds(activity);
      boolean isStoredFavourite = favouriteIds != null && favouriteIds.contains(userId);
      if (isStoredFavourite) {
        animateProgressIn(storyHolder);
      } else {
        resetProgress(storyHolder);
        // Clears a stale flag so that the next heart tap adds the story instead of removing it.
        storyItem.favourite = false;
      }
    } else {
      resetProgress(storyHolder);
    }

    Glide.with(this.activity)
        .load(storyItem.profilePicUrl)
        .thumbnail(0.2f)
        .into(storyHolder.icon);
    // Gives the avatar its own click handler, so a tap on it does nothing.
    storyHolder.icon.setOnClickListener(new EmptyClickListener());

    storyHolder.storyContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity activity = StoryOverviewAdapter.this.activity;
        SharedPreferences sp = activity.getSharedPreferences("Zoomsta", Context.MODE_PRIVATE);
        int clickCount = sp.getInt("clickCount", 0);
        final StoryOverviewFragment storyOverviewFragment =
            new StoryOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", storyItem.userName);
        // The selected name is also kept in a static field alongside the fragment's arguments.
        StorySelection.selectedUserName = storyItem.userName;
        bundle.putString("user_id", storyItem.userId);
        storyOverviewFragment.setArguments(bundle);
        final FragmentManager fragmentManager = StoryOverviewAdapter.this.fragmentManager;
        // Uses the manager stored during the most recent bind.
        storyOverviewFragment.show(fragmentManager, "Story Overview");
      }
    });

    // Each bind attaches a new listener holding this row's item and holder, so a recycled holder
    // acts on its current item.
    storyHolder.favouriteView.setOnClickListener(
        new FavouriteClickListener(this, storyItem, storyHolder));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StoryHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.story_list_object, parent, false));
  }

  /**
   * Plays a 0-to-1 fill over 500 ms. Because it only starts when progress is exactly 0, rebinding
   * a filled heart does not replay it.
   */
  public static void animateProgressIn(StoryHolder storyHolder) {
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500L);
    ProgressUpdateListenerOnShow progressUpdateListener =
        new ProgressUpdateListenerOnShow(storyHolder);
    animator.addUpdateListener(progressUpdateListener);
    if (storyHolder.favouriteView.getProgress() == 0.0f) {
        animator.start();
    }
  }

  /**
   * Puts the heart straight back to empty progress without animating.
   */
  public static void resetProgress(StoryHolder storyHolder) {
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500L);
    ProgressUpdateListenerOnReset progressUpdateListener = new ProgressUpdateListenerOnReset(storyHolder);
    animator.addUpdateListener(progressUpdateListener);
    storyHolder.favouriteView.setProgress(0.0f);
  }

  /**
   * Holds the views of one story_list_object row, looked up once when the holder is created.
   */
  public final class StoryHolder extends RecyclerView.ViewHolder {
    public CircleImageView icon;
    public LottieAnimationView favouriteView;

    public RegularTextView realName;

    public LinearLayout storyContainer;

    public BoldTextView userName;

    public StoryHolder(View view) {
      super(view);
      this.icon = view.findViewById(R.id.story_icon);
      this.userName = view.findViewById(R.id.user_name);
      this.realName = view.findViewById(R.id.real_name);
      this.storyContainer = view.findViewById(R.id.story_object);
      this.favouriteView = view.findViewById(R.id.favourite);
    }
  }
}
