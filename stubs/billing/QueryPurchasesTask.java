// Stand-in for Play Billing (not served), under the name the app calls it by: the owned-purchases query. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class QueryPurchasesTask implements java.util.concurrent.Callable<Object> {
    public QueryPurchasesTask(com.android.billingclient.api.a_2 client, String productType, Object callback) {
    }

    @Override
    public Object call() {
        return null;
    }
}
