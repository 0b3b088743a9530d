// Stand-in for the OneSignal push SDK (not served): its entry point, with the logcat and visual log
// levels the app sets, initWithContext(Context), which starts the SDK, and setAppId(String). No push
// server is reached, so there is nothing to start and no push message ever arrives.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static int logCatLevel;
    public static int visualLogLevel;

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
