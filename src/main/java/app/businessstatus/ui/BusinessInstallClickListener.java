/*
 * Handles a click on a BusinessVideoFragment button. When the package com.whatsapp.w4b is
 * installed, it sets AppPreferences.externalAppOpened and opens that app. Otherwise it shows the
 * fragment's install prompt and attaches a handler to its button that opens the app's store
 * listing. The shared flag is what the fragment's onResume() checks to decide whether to rescan,
 * so it is set before each launch.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public final class BusinessInstallClickListener implements View.OnClickListener {

    public final BusinessVideoFragment fragment;

    public BusinessInstallClickListener(BusinessVideoFragment businessVideoFragment) {
        this.fragment = businessVideoFragment;
    }

    @Override
    public final void onClick(View view) {
        if (FileUtils.isAppInstalled(fragment.getContext(), "com.whatsapp.w4b")) {
            // Set before leaving the app so that onResume() in the fragment reloads the list on return.
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(fragment.getContext());
        } else {
            // WhatsApp Business is missing: offer the Play Store page instead
            fragment.installNowLayout.setVisibility(View.VISIBLE);
            // A new inner listener is attached on each click while the app is missing, and it
            // replaces the one before it.
            fragment.installButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        AppPreferences.externalAppOpened = true;
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
