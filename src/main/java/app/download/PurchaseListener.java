/*
 * Reacts to a billing result by storing the remove-ads flag in the ad manager's preferences, then
 * rebuilding the home screen so the change takes effect.
 */
package app.download;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import com.android.billingclient.api.BillingResult;

public final class PurchaseListener {
    public final Object activity;

    public PurchaseListener(Object activity) {
        this.activity = activity;
    }

    public final void onPurchasesUpdated(BillingResult result) {
        HomeActivity homeActivity = (HomeActivity) this.activity;
        String[] permissions = HomeActivity.mediaPermissions;
        // Nothing happens unless result.a is 0 and ads are not already removed, so a repeated
        // update does not toast or recreate the activity again.
        if (result.a != 0 || homeActivity.adManager.getRemoveAds()) {
            return;
        }
        SharedPreferences.Editor edit = homeActivity.adManager.preferences.edit();
        edit.putBoolean("ss_remove_ads", true);
        edit.apply();
        Toast.makeText(homeActivity.getApplicationContext(), "Item Purchased", 0).show();
        // 8 is View.GONE and 0 is View.VISIBLE, so the remove-ads icon is swapped for the king
        // icon before recreate() rebuilds the activity.
        homeActivity.removeAdImage.setVisibility(8);
        homeActivity.kingImage.setVisibility(0);
        homeActivity.recreate();
    }
}
