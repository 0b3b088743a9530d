// Stand-in for Play Billing (not served), under the name the app calls it by: its logging and response-bundle helpers.
package support;

import android.os.Bundle;
import android.util.Log;

public class BillingLog {
    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static int getResponseCode(String tag, Bundle bundle) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getDebugMessage(String tag, Bundle bundle) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
