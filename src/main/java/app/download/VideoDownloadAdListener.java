/*
 * Toggles the video download screen's banner against its shimmer placeholder. A successful load
 * swaps the shimmer for the banner, and a failed one hides both.
 */
package app.download;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappVideoDownloadActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class VideoDownloadAdListener extends AdListener {
    public final WhatsappVideoDownloadActivity activity;
    public VideoDownloadAdListener(WhatsappVideoDownloadActivity whatsappVideoDownloadActivity) {
        this.activity = whatsappVideoDownloadActivity;
    }
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Hidden outright on failure, so no empty banner area remains; only a later successful
        // load shows it again.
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
