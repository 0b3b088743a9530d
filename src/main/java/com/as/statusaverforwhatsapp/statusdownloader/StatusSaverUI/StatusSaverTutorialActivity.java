/*
 * Displays the usage tutorial image on demand, opened from the settings screen, with an adaptive
 * banner ad below it. Glide loads the image at a fixed size, and the back control finishes the
 * activity. The ad frame is shown only when ads have not been removed and a network is available.
 * The banner setup matches ManageSetting's: a fresh AdView is placed in the container, sized to
 * the screen width in dp, and loaded with TutorialAdListener attached.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.download.TutorialAdListener;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import androidx.appcompat.app.AppCompatActivity;

public class StatusSaverTutorialActivity extends AppCompatActivity {
    public RelativeLayout goBackLayout;
    public ImageView tutorialImage;
    public FrameLayout adViewContainer;
    /**
     * The visibility of this frame is the switch used in every branch to show or hide the whole ad
     * area.
     */
    public RelativeLayout adFrame;

    public View adShimmer;
    public AppPreferences appPrefs;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusaver_toturial);
        appPrefs = new AppPreferences(this);
        goBackLayout = findViewById(R.id.relGoBack);
        adViewContainer =  findViewById(R.id.adView);
        adShimmer = findViewById(R.id.ad_shrimmer);
        adFrame = findViewById(R.id.adFrame);

        tutorialImage =  findViewById(R.id.ivHowToUses);
        // Glide decodes the tutorial drawable resized to 720 by 1280 pixels; any exception while
        // building the request is rethrown unchecked.
        try {
            ((RequestBuilder) Glide.with(this).load(R.drawable.iv_tutorial_status_saver).override(720, 1280)).into(tutorialImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatusSaverTutorialActivity.this.finish();
                superOnBackPressed();
            }
        });

        // There are three outcomes: if ads are removed or there is no network, adFrame is hidden;
        // otherwise adFrame and the container are made visible before the banner is built.
        if (!appPrefs.getRemoveAds()) {
            if (FileUtils.isNetworkAvailable(this)) {
                adFrame.setVisibility(View.VISIBLE);
                if (adViewContainer.getVisibility() == View.GONE) {
                    adViewContainer.setVisibility(View.VISIBLE);
                }

                RelativeLayout bannerShimmer = (RelativeLayout) (getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null ? (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null).inflate(R.layout.banner_shrimmer_layout, null);
                final ShimmerFrameLayout shimmerFrame = bannerShimmer.findViewById(R.id.banner_shimmer_layouts);
                // The shimmer layout is inflated with no parent and its animation is started.
                shimmerFrame.startShimmer();

                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.admobBanner));
                // Clearing the container first keeps exactly one AdView in it.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                float adWidthPixels = widthPixels;
                // Dividing the pixel width by the density gives dp, truncated; e.g. 720 px at
                // density 2.0 gives 360 dp, the width passed to the adaptive size call.
                int adWidth = (int) (adWidthPixels / density);
                // Get adaptive ad size for the ad view.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                // Load the adView.
                adView.loadAd(adRequest);
                // TutorialAdListener receives this activity once the load has been requested.
                adView.setAdListener(new TutorialAdListener(this));
            } else {
                adFrame.setVisibility(View.GONE);
            }
        } else {
            adFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the anonymous back listener invoke AppCompatActivity's onBackPressed after finish().
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
