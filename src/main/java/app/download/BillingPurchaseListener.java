package app.download;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import java.util.List;

import billing.BillingWrapper;
import subscription.BillingSubscribable;
import subscription.BillingSubscriber;
import subscription.PendingBillingClient;

/**
 * owner is cast per method: to HomeActivity for purchase results and to BillingWrapper for
 * subscribe. Any other type throws a ClassCastException.
 */
public final class BillingPurchaseListener implements BillingSubscribable {
    public final Object owner;

    public BillingPurchaseListener(Object owner) {
        this.owner = owner;
    }

    public final void onBillingResult(BillingResult billingResult, List purchases) {
        HomeActivity activity = (HomeActivity) owner;
        activity.getClass();
        // Purchases are acknowledged only on an OK response; any other code is ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.acknowledgePurchases(purchases);
        }
    }

    @Override
    public final void subscribe(BillingSubscriber subscriber) {
        BillingWrapper buddy = (BillingWrapper) owner;
        // Locking on the wrapper keeps the pending check and the subscribe call together, relative
        // to other code that locks on it.
        synchronized (buddy) {
            // While the client is still pending, remember the subscriber as well.
            if (buddy.billingClient instanceof PendingBillingClient) {
                buddy.pending.add(subscriber);
            }
            // The subscriber is always passed to the current client, whether or not that client is
            // still pending.
            buddy.billingClient.subscribe(subscriber);
        }
    }
}
