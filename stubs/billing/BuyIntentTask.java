// Stand-in for Play Billing (not served), under the name the app calls it by: the buy-intent request. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class BuyIntentTask implements java.util.concurrent.Callable<Object> {
    public BuyIntentTask(com.android.billingclient.api.a_2 client, String productId, String productType) {
    }

    @Override
    public Object call() {
        return null;
    }
}
