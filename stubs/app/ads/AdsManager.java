// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): the SDK's manager, which holds nothing.
package app.ads;

import android.content.Context;

public final class AdsManager {
    public AdsManager(Context context, DefaultLogger logger, Object config, ConsentHelper consent, AdsSettings settings, AdsInitCallback callback) {
    }
}
