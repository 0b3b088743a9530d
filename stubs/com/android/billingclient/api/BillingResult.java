// Stand-in for Play Billing (not served), under the name the app calls it by: a response code (a) and debug message (b).
package com.android.billingclient.api;

public class BillingResult {
    public int a;
    public String b;

    public int getResponseCode() {
        return a;
    }
}
