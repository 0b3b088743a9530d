/*
 * Sets the title of each tab that a TabLayoutMediator links to WhatsappActivity's pager, using the
 * activity's string resources.
 */
package app.download;

import androidx.annotation.NonNull;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class WhatsappTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final WhatsappActivity activity;

    public WhatsappTabConfigurator(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position 0 gets the images string, 1 the videos string and 2 the gallery string. Any
        // other position leaves the tab text unset, so the pager should hold three pages at most.
        if (position == 0) {
            tab.setText(activity.getResources().getString(R.string.txtImages));
        } else if (position == 1) {
            tab.setText(activity.getResources().getString(R.string.txtVid));
        } else if (position == 2) {
            tab.setText(activity.getResources().getString(R.string.txtGall));
        }
    }
}
