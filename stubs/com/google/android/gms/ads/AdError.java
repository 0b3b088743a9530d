// Stand-in for the Google Mobile Ads SDK (not served): an ad error; the app only passes it on.
package com.google.android.gms.ads;

public class AdError {
}
