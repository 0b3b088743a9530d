// Stand-in for Play Billing (not served), under the name the app calls it by: the event log; events go to logcat.
package billing;

import android.util.Log;

public class BillingEventLogger {
    public void logFailure(Object event) {
        Log.w("BillingClient", String.valueOf(event));
    }

    public void logSuccess(Object event) {
        Log.d("BillingClient", String.valueOf(event));
    }
}
