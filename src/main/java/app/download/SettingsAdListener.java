/*
 * Ad callbacks for the settings screen's banner. Loading or failing both hide the shimmer if it is
 * showing. Only a successful load makes adView visible, and a failure leaves adView's visibility
 * unchanged.
 */
package app.download;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ManageSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class SettingsAdListener extends AdListener {

    public final ManageSetting settings;


    public SettingsAdListener(ManageSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        if (settings.adShimmer.getVisibility() == View.VISIBLE)
            settings.adShimmer.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {
        if (settings.adShimmer.getVisibility() == View.VISIBLE)
            settings.adShimmer.setVisibility(View.GONE);
        // The adView is only switched to VISIBLE when it is GONE, so an INVISIBLE adView stays
        // hidden.
        if (settings.adView.getVisibility() == View.GONE) {
            settings.adView.setVisibility(View.VISIBLE);
        }
    }

}
