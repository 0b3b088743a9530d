/*
 * Click handler whose type chooses the action: 0 casts target to an AlertDialog and dismisses it,
 * while any other value casts target to HomeActivity and opens ManageSetting from it.
 */
package statussaver.actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ManageSetting;

public final class DismissOrSettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DismissOrSettingsClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                break;
            default:
                HomeActivity home = (HomeActivity) target;
                // Launched from the activity, so the intent built on the application context needs
                // no new-task flag.
                home.startActivity(new Intent(home.getApplicationContext(), ManageSetting.class));
        }
    }
}
