package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

/**
 * When the business package is installed, the app is opened. Otherwise the install row is shown
 * and the container opens the store page. AppPreferences.externalAppOpened is set before each launch, and
 * BusinessImageFragment.onResume() reloads when it sees that flag.
 */
public final class BusinessOpenClickListener implements View.OnClickListener {
    public final BusinessGridSetupRunnable owner;

    public BusinessOpenClickListener(BusinessGridSetupRunnable owner){
        this.owner = owner;

    }
    @Override
    public final void onClick(View view) {
        if (FileUtils.isAppInstalled(owner.owner.getActivity(), "com.whatsapp.w4b")) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(owner.owner.getContext());
        } else {
            owner.owner.installNowLayout.setVisibility(View.VISIBLE);
            // Set on every click, replacing the earlier listener.
            owner.owner.installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        AppPreferences.externalAppOpened = true;
                        owner.owner.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
