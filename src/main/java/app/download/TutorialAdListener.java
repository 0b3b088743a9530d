/*
 * Switches StatusSaverTutorialActivity between its loading shimmer and its ad view based on the
 * load result. On failure, the ad view is hidden outright and the shimmer only if visible. On
 * success, both views are set without checking their current state.
 */
package app.download;

import android.view.View;

import androidx.annotation.NonNull;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.StatusSaverTutorialActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class TutorialAdListener extends AdListener {
    public final StatusSaverTutorialActivity activity;

    public TutorialAdListener(StatusSaverTutorialActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError e) {
        super.onAdFailedToLoad(e);
        // Hiding with GONE also frees the layout space the ad view held.
        activity.adView.setVisibility(View.GONE);
        if (activity.adShimmer.getVisibility() == View.VISIBLE) {
            activity.adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        activity.adShimmer.setVisibility(View.GONE);
        activity.adView.setVisibility(View.VISIBLE);
    }
}
