/*
 * Handles the open button on the helper card shown when a scan finds no images. With the
 * `com.whatsapp.w4b` package installed, it sets `AppPreferences.externalAppOpened` and opens that
 * app, so `onResume` reloads on return. Otherwise it reveals the install layout and wires its
 * container to `PlayStoreOpenClickListener`.
 */
package app.businessstatus.ui;

import android.view.View;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

// WhatsApp Business open listener
public class BusinessTreeEmptyOpenClickListener implements View.OnClickListener {

    public final SetupImageListRunnable setup;

    public BusinessTreeEmptyOpenClickListener(SetupImageListRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View item) {
        if (FileUtils.isAppInstalled(setup.scanner.fragment.getActivity(), "com.whatsapp.w4b")) {
            AppPreferences.externalAppOpened = true;
            FileUtils.openBusinessWhatsApp(setup.scanner.fragment.getContext());
        } else {
            setup.scanner.fragment.installNowLayout.setVisibility(View.VISIBLE);
            setup.scanner.fragment.installContainer.setOnClickListener(new PlayStoreOpenClickListener(this));
        }
    }
}
