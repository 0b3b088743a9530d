// Stand-in for Play Billing (not served), under the name the app calls it by: the older product type, never filled.
package com.android.billingclient.api;

public class SkuDetails {
}
