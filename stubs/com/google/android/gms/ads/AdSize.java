// Stand-in for the Google Mobile Ads SDK (not served): a banner size; no banner ever shows, so
// nothing reads it.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
