/*
 * Routes load results into InterstitialAdManager's shared slot: a loaded ad replaces it, and a
 * failed load empties it so showInterstitial finishes without showing an ad.
 */
package app.statuses;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdManager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdManager.interstitialAd = interstitialAd;
    }
}
