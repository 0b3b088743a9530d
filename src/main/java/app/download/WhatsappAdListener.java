/*
 * Switches WhatsappActivity between its ad shimmer and its ad view once the ad request ends.
 * Failure hides both views. Success hides the shimmer and shows the ad view. Each change is made
 * only when the view is in the expected state.
 */
package app.download;

import android.view.View;

import androidx.annotation.NonNull;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class WhatsappAdListener extends AdListener {
    public final WhatsappActivity activity;

    public WhatsappAdListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        if (activity.adShimmerView.getVisibility() == View.VISIBLE) {
            activity.adShimmerView.setVisibility(View.GONE);
        }
        // Only a VISIBLE ad view is hidden here. An INVISIBLE one keeps its state and its layout
        // space.
        if (activity.adView.getVisibility() == View.VISIBLE) {
            activity.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        if (activity.adShimmerView.getVisibility() == View.VISIBLE) {
            activity.adShimmerView.setVisibility(View.GONE);
        }
        // Only GONE is switched to VISIBLE, so an ad view set to INVISIBLE stays hidden after a
        // successful load.
        if (activity.adView.getVisibility() == View.GONE) {
            activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
