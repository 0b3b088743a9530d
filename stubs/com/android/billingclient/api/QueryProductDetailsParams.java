// Stand-in for Play Billing (not served), under the name the app calls it by: the product query.
package com.android.billingclient.api;

import support.ImmutableItems;

public class QueryProductDetailsParams {
    public final ImmutableItems a;

    public QueryProductDetailsParams(Builder builder) {
        this.a = builder.a;
    }

    public static class Builder {
        public ImmutableItems a;
    }

    public static class Product {
        public final String a, b;  // product id, product type

        public Product(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static class Builder {
            public String a, b;
        }
    }
}
