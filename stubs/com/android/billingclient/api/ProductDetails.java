// Stand-in for Play Billing (not served), under the name the app calls it by: a product as the store
// describes it (b its JSON, c its id, d its type). The stand-in client never returns one.
package com.android.billingclient.api;

import org.json.JSONObject;

public class ProductDetails {
    public JSONObject b;
    public String c, d, f, g;
    public Offer offer;

    public Offer a() {
        return offer;
    }

    public static class Offer {
        public String a;
    }
}
