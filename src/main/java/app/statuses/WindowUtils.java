/*
 * Lets the activity window paint its own status bar: it turns on system bar background drawing and
 * clears translucent status, so a status bar color set on the window can show.
 */
package app.statuses;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public final class WindowUtils {
    public static void drawStatusBarBackground(FragmentActivity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
