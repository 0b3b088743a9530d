// Stand-in for Play Billing (not served), under the name the app calls it by: the acknowledge request. The stand-in client
// never becomes ready, so it is never scheduled.
package billing;

public class AcknowledgeTask implements java.util.concurrent.Callable<Object> {
    public AcknowledgeTask(com.android.billingclient.api.a_2 client, AcknowledgeParams params, Object callback) {
    }

    @Override
    public Object call() {
        return null;
    }
}
