/*
 * Applies the language picked in ManageSetting once the confirm dialog is accepted. It sets the
 * locale through FileUtils.setLocale, saves the code under "Locale.Helper.Selected.Language", then
 * starts HomeActivity and finishes the task's activities so the screens are rebuilt.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ManageSetting;

import app.statuses.FileUtils;

public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final ManageSetting settings;

    public LanguageConfirmListener(ManageSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // selectedLanguage holds whatever LanguageOptionClickListener last stored. If no option
        // was tapped, it is the value ManageSetting started with.
        FileUtils.setLocale(settings, settings.selectedLanguage);
        settings.prefsEditor.putString("Locale.Helper.Selected.Language", settings.selectedLanguage).apply();
        try {
            Intent intent = new Intent(settings, HomeActivity.class);
            settings.startActivity(intent);
            settings.finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
