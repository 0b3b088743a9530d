/*
 * Wraps the "myPrefs" preferences file for notification, vibration and ad-removal flags, and also
 * holds process-wide static state: a status folder path, tag strings, loaded status lists and two
 * granted tree uris. Each getter returns false when its key was never written.
 * setNotificationEnabled writes through apply, which updates the in-memory values at once and
 * persists them asynchronously.
 */
package app.statuses;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class AppPreferences {
    public static String whatsappStatusPath = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static List<StatusItem> videoStatuses;
    public static String whatsappTag = "WIFF";
    public static String businessTag = "BIFF";
    public static String TAG = "AppPreferences";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public static boolean isSupported = false;
    public static boolean externalAppOpened = false;
    public static ArrayList imageStatuses;
    public static ArrayList downloadedItems;
    public static Uri whatsappTreeUri = null;
    public static Uri businessTreeUri = null;

    public AppPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        this.preferences = context.getSharedPreferences("myPrefs", 0);
    }

    public final boolean isNotificationEnabled() {
        return this.preferences.getBoolean("isNotification", false);
    }

    public final boolean isVibrationEnabled() {
        return this.preferences.getBoolean("isVibration", false);
    }

    /**
     * Never null, because valueOf boxes a primitive read that already defaults to false.
     */
    public final Boolean getRemoveAds() {
        return Boolean.valueOf(this.preferences.getBoolean("ss_remove_ads", false));
    }

    public final void setNotificationEnabled(boolean enabled) {
        // A fresh editor is taken for each write; the field holds only the latest one.
        this.editor = this.preferences.edit();
        this.editor.putBoolean("isNotification", enabled);
        this.editor.apply();
    }
}
