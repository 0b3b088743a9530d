// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): its consent helper, which holds nothing.
package app.ads;

import android.content.Context;

public final class ConsentHelper {
    public ConsentHelper(Context context) {
    }
}
