package app.download;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

import listeners.LifecycleCallbacks;
import holders.LifecycleHolder;
import billing.PurchaseUpdateListener;

public final class PurchaseListener implements PurchaseUpdateListener, LifecycleCallbacks {
    public final Object activity;

    public PurchaseListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.c_2 result) {
        HomeActivity homeActivity = (HomeActivity) this.activity;
        String[] permissions = HomeActivity.mediaPermissions;
        if (result.a != 0 || homeActivity.adManager.getRemoveAds()) {
            return;
        }
        SharedPreferences.Editor edit = homeActivity.adManager.preferences.edit();
        edit.putBoolean("ss_remove_ads", true);
        edit.apply();
        Toast.makeText(homeActivity.getApplicationContext(), "Item Purchased", 0).show();
        homeActivity.removeAdImage.setVisibility(8);
        homeActivity.kingImage.setVisibility(0);
        homeActivity.recreate();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        ((LifecycleHolder) this.activity).delegate.dispatch(bundle);
    }
}
