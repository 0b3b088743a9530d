// Stand-in for Play Billing (not served), under the name the app calls it by: its log-event factory (the first commit calls it
// under this package).
package com.onesignal;

import com.android.billingclient.api.BillingResult;

public class u0_2 {
    public static Object g(int reason, int operation, BillingResult result) {
        return "operation " + operation + " failed (" + reason + "): " + result.a + " " + result.b;
    }

    public static Object i(int operation) {
        return "operation " + operation + " succeeded";
    }
}
