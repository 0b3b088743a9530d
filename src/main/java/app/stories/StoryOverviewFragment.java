/*
 * Full-screen dialog that shows one user's stories in a three-column grid, with an optional
 * adaptive banner ad below. onCreateView binds the views, reads the "user_id" argument and bumps a
 * stored click counter. It then either starts LoadStoriesTask or shows the no-network layout. The
 * task fills three lists on a background thread, then on the main thread copies the items and URLs
 * into the adapter or shows an empty or failure state. The ad fields are public so that
 * AdVisibilityListener can toggle the shimmer and the banner.
 */
package app.stories;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.api.StoryFetcher;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import app.story.StoryUrlAdapter;

import java.util.ArrayList;

import data.FavouritesStore;
import statussaver.model.MediaItem;

public class StoryOverviewFragment extends DialogFragment {
    public TextView usernameView;

    /**
     * Filled by LoadStoriesTask off the main thread and read in onPostExecute, and recreated empty
     * on each onCreateView.
     */
    public ArrayList<Object> storyItems;
    /**
     * Filled by the task but never handed to the adapter here.
     */
    public ArrayList<MediaItem> storyMedia;
    /**
     * Copied into adapter.urls together with storyItems.
     */
    public ArrayList<String> storyUrls;
    public RecyclerView storiesList;
    public LinearLayout noNetLayout;
    public LinearLayout noStoriesLayout;

    /**
     * Taken from the "user_id" argument and passed to every fetch call.
     */
    public String userId;

    public ImageView backButton;

    public View view;

    public SpinKitView loadingView;
    public StoryUrlAdapter adapter;

    public static final int DEFAULT_INDEX = 0;


    public StoryOverviewFragment() {
        new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog style and theme
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup below reads from this inflated layout, so it must come first.
        view = inflater.inflate(R.layout.activity_overview_story, container, false);
        this.usernameView = this.view.findViewById(R.id.stories_overview_username);
        this.storiesList = this.view.findViewById(R.id.stories_overview_rv);
        this.noNetLayout = this.view.findViewById(R.id.no_net_overview_stories);
        this.loadingView = this.view.findViewById(R.id.loading_stories_overview);
        this.noStoriesLayout = this.view.findViewById(R.id.no_stories_found);
        this.backButton = this.view.findViewById(R.id.back);
        // Used below only to check whether ads have been removed.
        this.adHelper = new AppPreferences(this.requireContext());
        this.adContainer = this.view.findViewById(R.id.adView);
        this.adShimmer = this.view.findViewById(R.id.ad_shrimmer);
        this.adFrame = this.view.findViewById(R.id.adFrame);


        storiesList.setHasFixedSize(true);
        // The grid shows three stories per row.
        storiesList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        storyItems = new ArrayList<>();
        storyUrls = new ArrayList<>();
        storyMedia = new ArrayList<>();
        adapter = new StoryUrlAdapter(getActivity());
        storiesList.setAdapter(adapter);

        // requireArguments throws if the fragment has no arguments bundle, and a missing key
        // yields null.
        userId = requireArguments().getString("user_id");
        usernameView.setText(null);

        // the stored click counter wraps back to 1
        int clickCount = Integer.valueOf(getActivity().getSharedPreferences("Zoomsta", Context.MODE_PRIVATE).getInt("clickCount", 0)) + 1;
        // For example, a stored 6561 becomes 6562, which fails the test, so 1 is stored. A missing
        // value reads as 0 and stores 1.
        if (clickCount < 6562)
            FavouritesStore.saveInt(clickCount, getActivity(), "clickCount");
        else
            FavouritesStore.saveInt(1, getActivity(), "clickCount");

        // Only this check decides whether a fetch starts, and no retry is set up when offline.
        if (FavouritesStore.isOnline(getActivity()))
            new LoadStoriesTask().execute();
        else
            noNetLayout.setVisibility(View.VISIBLE);

        // Kind 0 makes the dispatcher dismiss this dialog.
        backButton.setOnClickListener(new ButtonClickDispatcher(0, this));

        // Ads appear only when the user is not ad-free and a network is available.
        if (!adHelper.getRemoveAds() && FileUtils.isNetworkAvailable(requireContext())) {


            // The frame is shown before the ad loads so the shimmer placeholder stays visible
            // while it loads.
            this.adFrame.setVisibility(View.VISIBLE);
            if (this.adContainer.getVisibility() == View.GONE) {

                this.adContainer.setVisibility(View.VISIBLE);
            }

            RelativeLayout bottomSheetView = (RelativeLayout)
                    ((getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null ? (LayoutInflater)
                            getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null))
                            .inflate(R.layout.banner_shrimmer_layout, null);
            ShimmerFrameLayout shimmerFrameLayout = bottomSheetView.findViewById(R.id.banner_shimmer_layouts);
            shimmerFrameLayout.startShimmer();
            this.bannerAdView = new AdView(requireContext());
            this.bannerAdView.setAdUnitId(this.getResources().getString(R.string.admobBanner));
            // Clearing the container first keeps a single AdView in it.
            this.adContainer.removeAllViews();
            this.adContainer.addView(this.bannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Width in pixels divided by density gives width in dp. For example, 1080 px at
            // density 2.75 gives 392.7, which truncates to 392.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);

            // The ads library picks the banner height for that width in the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
            this.bannerAdView.setAdSize(adSize);
            this.bannerAdView.loadAd(adRequest);
            this.bannerAdView.setAdListener(new AdVisibilityListener(this));

        } else {
            // Hiding the whole frame hides the shimmer and banner with it.
            this.adFrame.setVisibility(View.GONE);
        }


        return this.view;
    }

    /**
     * Ad state shared with AdVisibilityListener. bannerAdView is assigned only when ads are shown,
     * and adShimmer is looked up in every case.
     */
    public AppPreferences adHelper;
    public AdView bannerAdView;
    public FrameLayout adContainer;
    public RelativeLayout adFrame;
    public View adShimmer;

    /**
     * Uses AsyncTask: onPreExecute and onPostExecute run on the main thread and change this
     * fragment's views directly, while doInBackground does the network work.
     */
    public final class LoadStoriesTask extends AsyncTask<String, String, String> {
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            // The no-network layout is hidden in case it is still showing before the fetch starts.
            if (noNetLayout.isShown())
                noNetLayout.setVisibility(View.GONE);
        }

        /**
         * Returns null on success and "failed" on any exception. Lists that were filled before the
         * exception keep their contents.
         */
        public String doInBackground(String... strings) {
            try {
                // Items and URLs each come from their own fetchStories call.
                storyItems.addAll(StoryFetcher.fetchStories(userId));
                storyUrls.addAll(StoryFetcher.fetchStories(userId));
                storyMedia.addAll(StoryFetcher.fetchStoryMedia(userId));
            } catch (Exception e) {
                e.printStackTrace();
                return "failed";
            }
            return null;
        }

        public void onPostExecute(String result) {
            // The spinner is hidden in all three outcomes.
            loadingView.setVisibility(View.GONE);
            // A failed fetch shows the no-network layout. Otherwise only storyItems decides the
            // empty state; storyUrls is not checked.
            if (result != null)
                noNetLayout.setVisibility(View.VISIBLE);
            else if (storyItems.size() == 0)
                noStoriesLayout.setVisibility(View.VISIBLE);
            else {
                // Clearing before adding replaces the adapter's contents instead of appending to
                // them, and notifyDataSetChanged then redraws the whole grid.
                adapter.items.clear();
                adapter.urls.clear();
                adapter.items.addAll(storyItems);
                adapter.urls.addAll(storyUrls);
                adapter.notifyDataSetChanged();
            }
        }
    }


}
