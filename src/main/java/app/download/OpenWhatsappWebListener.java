/*
 * On click, starts StatusSaverWWebActivity from a HomeActivity. The Intent is built from the
 * application context, and HomeActivity is not finished, so Back returns to it.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.StatusSaverWWebActivity;

public final class OpenWhatsappWebListener implements View.OnClickListener {
    public final HomeActivity activity;

    public OpenWhatsappWebListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), StatusSaverWWebActivity.class));
    }
}
