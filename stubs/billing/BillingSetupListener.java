// Stand-in for Play Billing (not served), under the name the app calls it by: the setup-finished listener.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
