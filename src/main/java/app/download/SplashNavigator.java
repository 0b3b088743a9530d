/*
 * Leaves the splash screen when run: it starts HomeActivity and finishes SplashScreenActivity. The
 * caller decides when this runs, for example by posting it with a delay.
 */
package app.download;

import android.content.Intent;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.SplashScreenActivity;

public final class SplashNavigator implements Runnable {

    public final SplashScreenActivity activity;

    public SplashNavigator(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
        // Finishing after the start removes the splash from the back stack, so Back from
        // HomeActivity does not show it again.
        activity.finish();
    }
}
