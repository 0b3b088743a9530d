/*
 * Swaps BusinessActivity's loading shimmer for its ad container once the ad request ends. On
 * failure only the shimmer is hidden. On success the shimmer is hidden and the container is shown.
 * Each view changes only if it is in the state the code expects.
 */
package app.download;

import android.view.View;

import androidx.annotation.NonNull;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BusinessAdListener extends AdListener {
    public final BusinessActivity activity;

    public BusinessAdListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError e) {
        super.onAdFailedToLoad(e);
        // The container is left as it was on failure, so it stays at whatever visibility the
        // layout gave it.
        if (activity.adShimmer.getVisibility() == View.VISIBLE) {
            activity.adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        if (activity.adShimmer.getVisibility() == View.VISIBLE) {
            activity.adShimmer.setVisibility(View.GONE);
        }
        // Only GONE is switched to VISIBLE. A container set to INVISIBLE stays invisible.
        if (activity.adContainer.getVisibility() == View.GONE) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
