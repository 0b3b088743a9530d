/*
 * Both callbacks act on the adContainer and adShimmer of the StorySaverActivity passed in. On
 * success the placeholder gives way to the banner.
 */
package app.listeners;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Swaps the shimmer for the banner when it loads; on failure both are hidden.
 */
public final class BannerAdListener extends AdListener {
    public final StorySaverActivity activity;

    public BannerAdListener(StorySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Hiding the container as well leaves no empty banner slot on screen when no ad arrives.
        activity.adContainer.setVisibility(View.GONE);
        activity.adShimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adShimmer.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
