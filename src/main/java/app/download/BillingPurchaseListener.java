/*
 * Reacts to the result of a purchases query for a HomeActivity. When the billing response code is
 * OK, the purchase list goes to the activity's acknowledgePurchases. Any other code drops the list
 * without acting on it.
 */
package app.download;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import java.util.List;

/**
 * Answers the query of owned purchases; owner must be a HomeActivity.
 */
public final class BillingPurchaseListener {
    public final Object owner;

    public BillingPurchaseListener(Object owner) {
        this.owner = owner;
    }

    public final void onBillingResult(BillingResult billingResult, List purchases) {
        // The cast throws ClassCastException if owner is not a HomeActivity, and getClass() on the
        // next line throws NullPointerException if owner is null.
        HomeActivity activity = (HomeActivity) owner;
        activity.getClass();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.acknowledgePurchases(purchases);
        }
    }
}
