// Stand-in for the ad SDK start-up that StorySaverActivity runs (an inlined ads initialisation,
// not served): its logger, which holds nothing.
package app.ads;

public final class DefaultLogger {
    public DefaultLogger() {
    }
}
