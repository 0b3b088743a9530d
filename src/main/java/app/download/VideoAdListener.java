/*
 * Switches VideoViewActivity between its ad progress layout and its ad container once the ad
 * request ends. On failure, the container is always hidden and the progress layout is hidden only
 * if visible. On success, the progress layout is hidden and the container shown unconditionally.
 */
package app.download;

import android.view.View;

import androidx.annotation.NonNull;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class VideoAdListener extends AdListener {
    public final VideoViewActivity activity;

    public VideoAdListener(VideoViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError e) {
        super.onAdFailedToLoad(e);
        // GONE removes the container's space, so the video layout can use it.
        activity.adContainer.setVisibility(View.GONE);
        if (activity.adProgressLayout.getVisibility() == View.VISIBLE) {
            activity.adProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        activity.adProgressLayout.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
