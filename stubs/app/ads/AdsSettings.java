// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): its settings, which holds nothing.
package app.ads;

import android.content.Context;

public final class AdsSettings {
    public AdsSettings(Context context) {
    }
}
