/*
 * Click handler reached through a SetupImageListRunnable, whose scanner's fragment supplies the
 * context and the install-prompt views. When package com.whatsapp.w4b is installed, it records the
 * external launch and opens that app. Otherwise it shows the install prompt and binds its
 * container to the store listing.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public final class OpenBusinessWhatsAppFromTreeClickListener implements View.OnClickListener {
    /**
     * Held only as a path to scanner.fragment; every view and context is read from that fragment
     * at click time, not at construction.
     */
    public final SetupImageListRunnable owner;
    public OpenBusinessWhatsAppFromTreeClickListener(SetupImageListRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public final void onClick(View view) {
        boolean appExists = FileUtils.isAppInstalled(owner.scanner.fragment.getContext(), "com.whatsapp.w4b");

        if (appExists) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(owner.scanner.fragment.getContext());
        }
        else
        {
            // For a missing package the install prompt is shown and its container is rebound to
            // the store listing. externalAppOpened is set only just before an actual launch.
            owner.scanner.fragment.installNowLayout.setVisibility(View.VISIBLE);
            owner.scanner.fragment.installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no app can handle the view intent, the error is caught and printed, and
                    // the prompt stays on screen.
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        AppPreferences.externalAppOpened = true;
                        owner.scanner.fragment.startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
