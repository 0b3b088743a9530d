// Stand-in for Play Billing (not served), under the name the app calls it by: the purchases-query timeout. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class QueryPurchasesTimeout implements Runnable {
    public QueryPurchasesTimeout(int kind, com.android.billingclient.api.a_2 client, Object callback) {
    }

    @Override
    public void run() {
    }
}
