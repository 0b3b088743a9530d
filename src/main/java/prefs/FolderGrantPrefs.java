package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the statuses folder grant was already given ("permission_key" for WhatsApp,
 * "bwpermission_key" for Business), so the folder dialog is not shown again.
 */
public class FolderGrantPrefs {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public FolderGrantPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences("folder_permissions", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
