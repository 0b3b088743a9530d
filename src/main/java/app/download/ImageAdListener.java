/*
 * Ad callbacks that swap the image screen's loading shimmer for its banner. On load, the shimmer
 * is hidden and the banner shown. On failure, the banner is hidden too, so neither view remains
 * visible.
 */
package app.download;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class ImageAdListener extends AdListener {

    public final ImageViewActivity activity;

    public ImageAdListener(ImageViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        activity.bannerAdView.setVisibility(View.GONE);
        if (activity.adShimmer.getVisibility() == View.VISIBLE)
            activity.adShimmer.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {
        activity.adShimmer.setVisibility(View.GONE);
        activity.bannerAdView.setVisibility(View.VISIBLE);

    }

}
