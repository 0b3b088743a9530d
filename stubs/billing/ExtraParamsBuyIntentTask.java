// Stand-in for Play Billing (not served), under the name the app calls it by: the buy-intent request with extra parameters. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class ExtraParamsBuyIntentTask implements java.util.concurrent.Callable<Object> {
    public ExtraParamsBuyIntentTask(com.android.billingclient.api.a_2 client, int apiVersion, String productId, String productType, com.android.billingclient.api.BillingFlowParams params, android.os.Bundle extras) {
    }

    @Override
    public Object call() {
        return null;
    }
}
