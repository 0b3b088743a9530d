// Stand-in for Play Billing (not served), under the name the app calls it by: a purchase (c its JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }
}
