package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;

/**
 * The videos tab's install button: opens WhatsApp's store page and marks the tab for a reload
 * when the user comes back.
 */
public final class WhatsAppStoreClickListener implements View.OnClickListener {
    public final WhatsappVideoFragment fragment;

    public WhatsAppStoreClickListener(WhatsappVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppPreferences.externalAppOpened = true;
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
