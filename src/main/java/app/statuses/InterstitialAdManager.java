/*
 * Loads one interstitial ad at a time into a shared static slot and shows it when an activity is
 * about to close. loadInterstitial starts an asynchronous load, and its callback fills or clears
 * interstitialAd. showInterstitial reads that slot: with an ad, it shows a layout, waits 500 ms
 * and shows the ad, then finishes the activity once the ad is dismissed, reloading first, or fails
 * to show. Without an ad it finishes at once.
 */
package app.statuses;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialAdManager {
    /**
     * Null until a load succeeds; cleared again when a shown ad is dismissed or fails to show, or
     * when a load fails.
     */
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(AppCompatActivity hostActivity) {
        // The ad unit id comes from the admobInterstitial string resource.
        InterstitialAd.load(hostActivity, hostActivity.getResources().getString(R.string.admobInterstitial), new AdRequest.Builder().build(), new InterstitialLoadCallback());
    }

    public static void showInterstitial(final AppCompatActivity activity, final LinearLayout layout) {
        if (InterstitialAdManager.interstitialAd != null) {
            // The layout stays visible during the 500 ms delay before the ad appears.
            layout.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        InterstitialAd ad = InterstitialAdManager.interstitialAd;
                        // Checked again because the slot can be cleared during the delay; then the
                        // activity simply finishes.
                        if (ad != null) {
                            ad.show(activity);
                            layout.setVisibility(View.GONE);
                            InterstitialAdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    // Clearing before reloading means a later showInterstitial
                                    // never reuses an ad that was already shown.
                                    InterstitialAdManager.interstitialAd = null;
                                    loadInterstitial(activity);
                                    activity.finish();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    InterstitialAdManager.interstitialAd = null;
                                    activity.finish();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                }
                            });
                        } else {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
            // Returning here leaves finishing the activity to the ad callbacks, or to the run above
            // when the ad is gone by then.
            return;
        }
        activity.finish();
    }
}
