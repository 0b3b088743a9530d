/*
 * Click handler reached through a MediaGridSetupRunnable, whose owner fragment supplies the
 * context and views. When package com.whatsapp is installed, it records the external launch and
 * opens that app. Otherwise it shows the install prompt and binds its container to the store
 * listing.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public final class VideoGridOpenWhatsAppClickListener implements View.OnClickListener {
    public final MediaGridSetupRunnable owner;
    public VideoGridOpenWhatsAppClickListener(MediaGridSetupRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public final void onClick(View view) {
        // owner.owner is the WhatsappVideoFragment held by the grid runnable.
        boolean appExists = FileUtils.isAppInstalled(owner.owner.requireContext(), "com.whatsapp");

        if (appExists) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openWhatsApp(owner.owner.requireContext());
        }
        else
        {
            owner.owner. installNowLayout.setVisibility(View.VISIBLE);
            owner.owner. installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en"));
                        // Set before startActivity, so the flag stays true even when the launch
                        // throws and is caught below.
                        AppPreferences.externalAppOpened = true;
                        owner.owner. startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
