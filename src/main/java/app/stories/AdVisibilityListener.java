/*
 * Switches the story overview's banner area between its loading shimmer and the ad. A loaded ad
 * hides the shimmer and shows the banner, and a failed load hides both. It works on the fragment's
 * public view fields, which must be set before the ad loads.
 */
package app.stories;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdVisibilityListener extends AdListener
{
    public final StoryOverviewFragment fragment;

    public AdVisibilityListener(StoryOverviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e)
    {
        super.onAdFailedToLoad(e);
        fragment.bannerAdView.setVisibility(View.GONE);
        // The shimmer is hidden only if it is still visible, while the banner is gone in either
        // case.
        if (fragment.adShimmer.getVisibility() == View.VISIBLE) {
            fragment.adShimmer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded()
    {
        fragment.adShimmer.setVisibility(View.GONE);
        fragment.bannerAdView.setVisibility(View.VISIBLE);
    }
}
