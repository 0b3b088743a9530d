// Stand-in for the OneSignal push SDK (not served), under the name the app calls it by: g and f are
// the logcat and visual log levels, y(Context) starts the SDK, O(String) sets the app id. No push
// server is reached, so there is nothing to start and no push message ever arrives.
package com.onesignal;

import android.content.Context;

public class s3_2 {
    public static int g;
    public static int f;

    public static void y(Context context) {
    }

    public static void O(String appId) {
    }
}
