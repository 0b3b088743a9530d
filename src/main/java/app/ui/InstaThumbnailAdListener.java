/*
 * Reacts to the banner's load result on the thumbnail screen by choosing which of the activity's
 * two views stays visible. A loaded ad hides the progress view and shows the container; a failed
 * load hides the container and also the progress view if it is still showing. Both fields of the
 * activity are read when a callback fires, so they must be set by then.
 */
package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class InstaThumbnailAdListener extends AdListener {
    public final InstaVideoThumbnailActivity activity;

    public InstaThumbnailAdListener(InstaVideoThumbnailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        this.activity.adContainer.setVisibility(View.GONE);

        if (this.activity.progressView.getVisibility() == View.VISIBLE) {
            this.activity.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}
