/*
 * Wraps the private "keyboard_prefs" preferences file; getUserId returns the stored "user_idd"
 * string, or an empty string when none was saved.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class KeyboardPrefsStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public KeyboardPrefsStore(Context ctx) {
        prefs = ctx.getSharedPreferences("keyboard_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final String getUserId() {
        return prefs.getString("user_idd", "");
    }

}
