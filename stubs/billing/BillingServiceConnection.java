// Stand-in for Play Billing (not served), under the name the app calls it by: the connection to the store's billing
// service. Nothing binds here (no service resolves), so its callbacks never run.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

public class BillingServiceConnection implements ServiceConnection {
    public final a_2 client;
    public final BillingSetupListener listener;

    public BillingServiceConnection(a_2 client, BillingSetupListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.b = 2;
        listener.onSetupFinished(f_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.b = 0;
    }
}
