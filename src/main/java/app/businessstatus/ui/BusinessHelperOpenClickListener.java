package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

/**
 * Same flow as BusinessOpenClickListener, except launching also requires getActivity() non-null and isAdded()
 * true. When that check fails, the install row appears even if the app is installed. Setting
 * externalAppOpened marks that a reload is due.
 */
public final class BusinessHelperOpenClickListener implements View.OnClickListener {
    public final BusinessImageFragment owner;

    public BusinessHelperOpenClickListener( BusinessImageFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.getActivity() != null && owner.isAdded() && FileUtils.isAppInstalled(owner.getActivity(), "com.whatsapp.w4b")) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(owner.getContext());
        } else {
            owner.installNowLayout.setVisibility(View.VISIBLE);
            owner.installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        AppPreferences.externalAppOpened = true;
                        owner.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
