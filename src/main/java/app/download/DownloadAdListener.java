/*
 * Switches the download screen's ad area between its loading placeholder and the banner once the
 * ad request settles. A successful load swaps the shimmer for the banner; a failed one hides both,
 * so no empty ad space is left.
 */
package app.download;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class DownloadAdListener extends AdListener {
    public final WhatsappDownloadActivity activity;
    public DownloadAdListener(WhatsappDownloadActivity whatsappDownloadActivity) {
        this.activity = whatsappDownloadActivity;
    }
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The banner is hidden outright on failure, so only a later successful load shows it
        // again.
        this.activity.adView.setVisibility(View.GONE);
        if (this.activity.adShimmer.getVisibility() == View.VISIBLE) {
            this.activity.adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        this.activity.adShimmer.setVisibility(View.GONE);
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
