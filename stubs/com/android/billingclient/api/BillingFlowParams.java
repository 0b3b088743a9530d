// Stand-in for Play Billing (not served), under the name the app calls it by: the purchase-flow parameters.
package com.android.billingclient.api;

import java.util.ArrayList;

import support.ImmutableItems;

public class BillingFlowParams {
    public boolean a, g;
    public String b, c;
    public SubscriptionUpdateParams d;
    public ImmutableItems e;
    public ArrayList f;

    public static class SubscriptionUpdateParams {
        public String a, b;
        public int c, d;
    }

    public static class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static class Builder {
            public ProductDetails a;
            public String b;
        }
    }
}
