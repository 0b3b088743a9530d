// Stand-in for the Google Mobile Ads SDK (not served): the error a load that never fills reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
