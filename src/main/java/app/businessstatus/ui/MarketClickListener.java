/*
 * Opens the store page for WhatsApp when a view is clicked. OpenWhatsAppClickListener attaches it
 * when the app is not installed.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;

public final class MarketClickListener implements View.OnClickListener {
    public final WhatsappImagesFragment fragment;

    public MarketClickListener(WhatsappImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.whatsapp"));
            // The flag is set before startActivity, so it stays true even when the launch throws,
            // for example when no app can handle the market URI.
            AppPreferences.externalAppOpened = true;
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
