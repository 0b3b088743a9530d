/*
 * Click handler for a BusinessImageFragment's open button. When it can, it launches the app with
 * package com.whatsapp.w4b. Otherwise it reveals the fragment's install prompt and points the
 * prompt's container at the store listing.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

/**
 * Same flow for package com.whatsapp.w4b, but launching also needs an attached context and
 * owner.isAdded(). If either fails, the install prompt appears even when the package is
 * present.
 */
public final class OpenBusinessWhatsAppClickListener implements View.OnClickListener {
    public final BusinessImageFragment owner;
    public OpenBusinessWhatsAppClickListener(BusinessImageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The context and isAdded checks short-circuit, so isAppInstalled is never called with a
        // null context.
        if (this.owner.getContext() != null && this.owner.isAdded()
                && FileUtils.isAppInstalled(this.owner.getContext(), "com.whatsapp.w4b")) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(this.owner.requireContext());
        }
        else {
            this.owner. installNowLayout.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so repeated clicks on this path
            // leave one store launcher, not several.
            this.owner. installContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        AppPreferences.externalAppOpened = true;
                        owner.startActivity(webIntent);
                    } catch (Exception e) {
                        // A failed store launch, such as no app handling the view intent, is
                        // printed and the prompt stays visible.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
