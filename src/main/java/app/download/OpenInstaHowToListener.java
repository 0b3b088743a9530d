/*
 * On click, opens the InstaHowToUse screen from a HomeActivity. The Intent is built from the
 * application context, and HomeActivity stays on the back stack beneath the new screen.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaHowToUse;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;

public final class OpenInstaHowToListener implements View.OnClickListener {
    public final HomeActivity activity;

    public OpenInstaHowToListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), InstaHowToUse.class));
    }
}
