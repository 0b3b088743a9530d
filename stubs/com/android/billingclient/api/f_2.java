// Stand-in for Play Billing (not served), under the name the app calls it by: the fixed results.
package com.android.billingclient.api;

public class f_2 {
    public static final BillingResult a = of(0, ""), i = of(0, ""), h = of(6, "Internal error."),
            b = of(-2, "Client does not support acknowledging pending purchases."),
            c = of(3, "Billing service unavailable on device."),
            d = of(5, "Client is already in the process of connecting to billing service."),
            e = of(5, "Invalid product type."), f = of(-2, "Client does not support extra params."),
            g = of(5, "Invalid purchase token."), j = of(-1, "Service connection is disconnected."),
            k = of(-3, "Timeout communicating with service."), l = of(-2, "Client does not support subscriptions."),
            m = of(-2, "Client does not support multi-item purchases."),
            n = of(-2, "Client does not support offer_id_token."),
            o = of(-2, "Client does not support ProductDetails.");

    static BillingResult of(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }
}
