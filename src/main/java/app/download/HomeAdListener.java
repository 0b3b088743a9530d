/*
 * Clears the home screen's loading shimmer once the ad request ends either way, and reveals the ad
 * container only after a successful load.
 */
package app.download;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class HomeAdListener extends AdListener {
    public final HomeActivity activity;
    public HomeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Failure leaves adContainer alone, so it keeps whatever visibility it already has.
        if (this.activity.adShimmer.getVisibility() == View.VISIBLE) {
            this.activity.adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        if (this.activity.adShimmer.getVisibility() == View.VISIBLE) {
            this.activity.adShimmer.setVisibility(View.GONE);
        }
        // Checked before setting, so the container is shown only when it was GONE; an INVISIBLE
        // container stays as it is.
        if (this.activity.adContainer.getVisibility() == View.GONE) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
