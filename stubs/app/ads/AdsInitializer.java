// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): initialising hands over to the Mobile Ads stand-in, whose loads never fill.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitializer {
    public static final Object defaultConfig = null;
    private final Context context;

    public AdsInitializer(Context context, AdsManager manager, AdsSettings settings, AdsInitCallback callback) {
        this.context = context;
    }

    public static void init(AdsInitializer initializer) {
        MobileAds.initialize(initializer.context, status -> { });
    }
}
