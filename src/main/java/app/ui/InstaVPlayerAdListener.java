package app.ui;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches the player screen between its progress view and its ad container depending on the ad
 * load result.
 */
public final class InstaVPlayerAdListener extends AdListener {
    public final InstaVPlayerActivity activity;

    public InstaVPlayerAdListener(InstaVPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.adContainer.setVisibility(8);

        if (this.activity.progressView.getVisibility() == 0) {
            this.activity.progressView.setVisibility(8);
        }
    }

    @Override
    public final void onAdLoaded() {
        this.activity.progressView.setVisibility(8);
        this.activity.adContainer.setVisibility(0);
    }
}
