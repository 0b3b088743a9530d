/*
 * Records the language tapped in a single-choice dialog. The item index is saved under
 * "which_language", and the matching code goes into ManageSetting.selectedLanguage. The language
 * itself is applied only when LanguageConfirmListener runs.
 */
package app.download;

import android.content.DialogInterface;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ManageSetting;

public final class LanguageOptionClickListener implements DialogInterface.OnClickListener {
    public final ManageSetting settings;

    public LanguageOptionClickListener(ManageSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Indexes must match the order of the dialog's items: 0 en, 1 fr, 2 es, 3 de, 4 ru, 5 it,
        // 6 hi, 7 in, 8 te, 9 ta, 10 ar. Any other value changes nothing, including the negative
        // DialogInterface button constants.
        switch (which) {
            case 0:
                // apply() saves asynchronously, and the index is stored on tap. It therefore
                // persists even if the choice is never confirmed, while the applied locale stays
                // as before.
                settings.prefsEditor.putInt("which_language", 0).apply();
                settings.selectedLanguage = "en";
                break;
            case 1:
                settings.prefsEditor.putInt("which_language", 1).apply();
                settings.selectedLanguage = "fr";
                break;
            case 2:
                settings.prefsEditor.putInt("which_language", 2).apply();
                settings.selectedLanguage = "es";
                break;
            case 3:
                settings.prefsEditor.putInt("which_language", 3).apply();
                settings.selectedLanguage = "de";
                break;
            case 4:
                settings.prefsEditor.putInt("which_language", 4).apply();
                settings.selectedLanguage = "ru";
                break;
            case 5:
                settings.prefsEditor.putInt("which_language", 5).apply();
                settings.selectedLanguage = "it";
                break;
            case 6:
                settings.prefsEditor.putInt("which_language", 6).apply();
                settings.selectedLanguage = "hi";
                break;
            case 7:
                settings.prefsEditor.putInt("which_language", 7).apply();
                // "in" is the code Java's Locale has long used for Indonesian.
                settings.selectedLanguage = "in";
                break;
            case 8:
                settings.prefsEditor.putInt("which_language", 8).apply();
                settings.selectedLanguage = "te";
                break;
            case 9:
                settings.prefsEditor.putInt("which_language", 9).apply();
                settings.selectedLanguage = "ta";
                break;
            case 10:
                settings.prefsEditor.putInt("which_language", 10).apply();
                settings.selectedLanguage = "ar";
                break;
        }
    }
}
