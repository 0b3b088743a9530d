// Stand-in for Play Billing (not served), under the name the app calls it by: the billing client.
// No Play Store billing service exists here: the bind resolves nothing, so the client never becomes
// ready (b() is false), the setup answers BILLING_UNAVAILABLE, and no product or purchase is found.
package com.android.billingclient.api;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import billing.BillingEventLogger;
import billing.BillingReceiver;
import billing.BroadcastManager;
import billing.PurchaseUpdateListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class a_2 {
    public int b;                      // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public String c = "6.0.1";         // library version sent to the service
    public Handler d = new Handler(Looper.getMainLooper());
    public BroadcastManager e;
    public Context f;
    public BillingEventLogger g = new BillingEventLogger();
    public ServiceConnection i;
    public boolean j, l, m, n, o, p, q, t;  // features the service reports once connected
    public final PurchaseUpdateListener listener;

    public a_2(Context context, PurchaseUpdateListener listener) {
        this.f = context.getApplicationContext();
        this.listener = listener;
        this.e = new BroadcastManager(f, new BillingReceiver());
    }

    public boolean b() {
        return b == 2;
    }

    public Handler c() {
        return d;
    }

    public void d(BillingResult result) {
        d.post(() -> listener.onPurchasesUpdated(result, null));
    }

    public BillingResult e() {
        return b == 0 || b == 3 ? f_2.j : f_2.h;
    }

    /** Schedules a request to the service; there is none here, so nothing is scheduled. */
    public Future g(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }
}
