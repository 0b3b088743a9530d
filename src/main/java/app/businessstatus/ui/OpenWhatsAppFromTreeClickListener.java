/*
 * Click handler reached through a WhatsappVideoFragment.AdapterSetupTask, whose scanTask's
 * fragment supplies the context and views. If package com.whatsapp is installed, it opens that
 * app. Otherwise it reveals the install prompt and binds its container to that package's store
 * listing.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.FileUtils;

public final class OpenWhatsAppFromTreeClickListener implements View.OnClickListener {
    public final WhatsappVideoFragment.AdapterSetupTask owner;
     public OpenWhatsAppFromTreeClickListener(WhatsappVideoFragment.AdapterSetupTask runnable) {
        this.owner = runnable;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException when the fragment has no context at click
        // time; both the check and the launch call it.
        boolean appExists = FileUtils.isAppInstalled(owner.scanTask.fragment.requireContext(), "com.whatsapp");

        // Unlike the other open handlers, this path never sets AppPreferences.externalAppOpened before
        // launching.
        if (appExists)
            FileUtils.openWhatsApp(owner.scanTask.fragment.requireContext());
        else
        {
            owner.scanTask.fragment.installNowLayout.setVisibility(View.VISIBLE);
            owner.scanTask.fragment.installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the store launch is inside a try, so a missing handler for the intent
                    // is printed rather than thrown.
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en"));
                        owner.scanTask.fragment.startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
