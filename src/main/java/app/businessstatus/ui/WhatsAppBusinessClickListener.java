/*
 * Handles the helper card's open button. If the WhatsApp Business package is installed, it
 * launches that app; otherwise it reveals the install layout and arms that layout's button to open
 * the store listing. Each route that leaves the app first sets AppPreferences.externalAppOpened,
 * the shared flag that WhatsappVideoFragment.onResume reads to rescan when the user returns.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

public class WhatsAppBusinessClickListener implements View.OnClickListener {
    private final BusinessAdapterSetupTask setupTask;

    public WhatsAppBusinessClickListener(BusinessAdapterSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onClick(View view) {
        // Check if WhatsApp Business is installed
        boolean isInstalled = FileUtils.isAppInstalled(setupTask.owner.getContext(), "com.whatsapp.w4b");
        if (isInstalled) {
            // WhatsApp Business is installed, open it
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(setupTask.owner.getContext());
        } else {
            // WhatsApp Business is not installed, show install button
            setupTask.owner.installNowLayout.setVisibility(View.VISIBLE);
            // The listener is set again on every click of the open button, and each new one
            // replaces the last, so repeated clicks do not stack handlers.
            setupTask.owner.installButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Open WhatsApp Business in Google Play
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
                        // The flag is raised before startActivity, so it is already set when this
                        // app pauses.
                        AppPreferences.externalAppOpened = true;
                        setupTask.owner.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
