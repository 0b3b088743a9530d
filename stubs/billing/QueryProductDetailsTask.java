// Stand-in for Play Billing (not served), under the name the app calls it by: the product query. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class QueryProductDetailsTask implements java.util.concurrent.Callable<Object> {
    public QueryProductDetailsTask(com.android.billingclient.api.a_2 client, com.android.billingclient.api.QueryProductDetailsParams params, Object callback) {
    }

    @Override
    public Object call() {
        return null;
    }
}
