/*
 * Opens WhatsApp on click when the fragment is attached and the app is installed. Otherwise it
 * reveals the helper card's install row and points it at the store.
 */
package app.businessstatus.ui;

import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public final class OpenWhatsAppClickListener implements View.OnClickListener {
    public final WhatsappImagesFragment fragment;

    public OpenWhatsAppClickListener(WhatsappImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity returns null once the fragment is detached, so the activity and attachment
        // are checked before the activity is used.
        if (fragment.getActivity() != null && fragment.isAdded() && FileUtils.isAppInstalled(fragment.getActivity(), "com.whatsapp")) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openWhatsApp(fragment.getActivity());
        } else {
            // WhatsApp is missing: show the card's install row, which leads to the store
            fragment.helperCard.setVisibility(View.VISIBLE);
            fragment.installNowLayout.setVisibility(View.VISIBLE);
            // The store listener goes on installLayout, while installNowLayout is only made
            // visible.
            fragment.installLayout.setOnClickListener(new MarketClickListener(fragment));
        }
    }
}
