// Stand-in for Play Billing (not served), under the name the app calls it by: the holder of the purchases-updated receiver.
package billing;

import android.content.Context;

public class BroadcastManager {
    public final Object receiver;
    public final Object context;

    public BroadcastManager(Context context, BillingReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
        receiver.manager = this;
    }
}
