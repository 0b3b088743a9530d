// Stand-in for Play Billing (not served), under the name the app calls it by: the screen that shows the
// store's buy dialog. The stand-in never gets a buy intent, so it only closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
