// Stand-in for Play Billing (not served), under the name the app calls it by: the response codes.
package com.android.billingclient.api;

public abstract class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
    }
}
