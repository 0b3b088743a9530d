/*
 * Opens the store listing for the `com.whatsapp.w4b` package when the install container is tapped.
 * It sets `AppPreferences.externalAppOpened` before starting the activity, so
 * `BusinessImageFragment.onResume` reloads statuses when the user comes back. A failed start is
 * only printed.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statuses.AppPreferences;

// Play store open listener
public class PlayStoreOpenClickListener implements View.OnClickListener {

    public final BusinessTreeEmptyOpenClickListener openListener;

    public PlayStoreOpenClickListener(BusinessTreeEmptyOpenClickListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void onClick(View item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b&hl=en"));
            AppPreferences.externalAppOpened = true;
            openListener.setup.scanner.fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
