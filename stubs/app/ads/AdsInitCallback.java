// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): its completion callback, which holds nothing.
package app.ads;

public final class AdsInitCallback {
    public AdsInitCallback(AdsSettings settings) {
    }
}
