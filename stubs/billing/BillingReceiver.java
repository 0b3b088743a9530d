// Stand-in for Play Billing (not served), under the name the app calls it by: the receiver of the store's purchases-updated
// broadcasts. No store sends them here, so it only logs what arrives.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BillingReceiver extends BroadcastReceiver {
    public boolean registered;
    public BroadcastManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BillingClient", "Ignored " + intent.getAction());
    }
}
