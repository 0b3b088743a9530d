// Stand-in for Play Billing (not served), under the name the app calls it by: the acknowledge request.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
