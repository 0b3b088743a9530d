package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

/**
 * Same behaviour as WhatsAppBusinessClickListener, but it holds the fragment directly instead of
 * the setup task.
 */
public class WhatsAppBusinessOpenListener implements View.OnClickListener {
    private final BusinessVideoFragment fragment;

    public WhatsAppBusinessOpenListener(BusinessVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Check if WhatsApp Business is installed on the device
        if (FileUtils.isAppInstalled(fragment.getContext(), "com.whatsapp.w4b")) {
            // WhatsApp Business is already installed, so open it
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(fragment.getContext());
        } else {
            // WhatsApp Business is not installed, so show the install button
            fragment.installNowLayout.setVisibility(View.VISIBLE);
            // Replaces the earlier listener each time, so repeated taps leave only one handler.
            fragment.installButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Open WhatsApp Business Play Store page
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        // Set before startActivity, so the flag stays set even if the launch
                        // throws and the exception is only logged.
                        AppPreferences.externalAppOpened = true;
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        // Handle exception if WhatsApp Business Play Store page cannot be opened
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
