// Stand-in for Play Billing (not served), under the name the app calls it by: its receiver registration from API 33 (the first commit
// calls it under this package): the store's broadcasts come from another app, so it is exported.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class r {
    public static void c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
