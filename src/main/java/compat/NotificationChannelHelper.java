package compat;

import android.app.NotificationChannel;

/**
 * Channel setup that exists only from API 29 (its caller checks the level first).
 */
public final class NotificationChannelHelper {
    public static void configureChannel(NotificationChannel channel) {
        channel.setAllowBubbles(true);
    }
}
