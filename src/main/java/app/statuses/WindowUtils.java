package app.statuses;

import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public final class WindowUtils {
    public static void setTransparentStatusBar(FragmentActivity activity) {
        Window window = activity.getWindow();
        // addFlags and clearFlags touch only these bits and leave other window flags unchanged.
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
    }
}
