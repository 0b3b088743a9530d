/*
 * Tests ManageSetting. Each row is clicked by its id, and the result is read from myPrefs, from
 * the resource id of the tick drawable, or from the service or activity that Robolectric records
 * as started or stopped. The notification row toggles isNotification and starts or stops
 * ObserverNewStatusService. The vibration row toggles isVibration. The language row opens a list
 * dialog whose choice is saved and applied. resetLocale restores Locale.US after each test,
 * because the language tests change the JVM-wide default locale.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.NewStatusServices.ObserverNewStatusService;
import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings as Home opens it: the two switches, the language, the disclaimer, the user guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("myPrefs", 0);

    @After
    public void resetLocale() {
        // Without this reset, a later test in the same JVM would start in French or Hindi.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void notificationSwitchStoresAndStartsOrStopsTheService() {
        // The pref starts unset, so the first click turns it on and the second turns it off.
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        settings.findViewById(R.id.linNotification).performClick();
        assertTrue(prefs.getBoolean("isNotification", false));
        // getCreatedFromResId shows which drawable the check image now displays.
        assertEquals(R.drawable.tick_pic, shadowOf(settings.notificationCheck.getDrawable()).getCreatedFromResId());
        assertEquals(ObserverNewStatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        settings.findViewById(R.id.linNotification).performClick();
        assertFalse(prefs.getBoolean("isNotification", true));
        assertEquals(ObserverNewStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void vibrationSwitchStoresItsChoice() {
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        settings.findViewById(R.id.linVibrator).performClick();
        assertTrue(prefs.getBoolean("isVibration", false));
        settings.findViewById(R.id.linVibrator).performClick();
        assertFalse(prefs.getBoolean("isVibration", true));
        assertEquals(R.drawable.iv_tick_empty, shadowOf(settings.vibrationCheck.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void languageChoiceAppliesTheLocaleAndRestartsHome() {
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        settings.findViewById(R.id.linLanguage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists 11 languages; the assertions below show that row 1 is French.
        assertEquals(11, dialog.getListView().getAdapter().getCount());
        // clickOnItem only selects the row; nothing is applied until the positive button is
        // pressed.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the button posted before the locale is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", settings.getResources().getConfiguration().locale.getLanguage());
        // The language code is stored under Locale.Helper.Selected.Language and the row index
        // under which_language; the next test relies on both being read back.
        assertEquals("fr", prefs.getString("Locale.Helper.Selected.Language", null));
        assertEquals(1, prefs.getInt("which_language", 0));
        // Applying the language restarts Home and finishes Settings.
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void selectWithoutPickingAnotherRowKeepsTheSavedLanguage() {
        // With row 6 and "hi" already saved, pressing the button without picking a row is expected
        // to re-apply hi rather than fall back to another language.
        prefs.edit().putString("Locale.Helper.Selected.Language", "hi").putInt("which_language", 6).commit();
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        settings.findViewById(R.id.linLanguage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("hi", prefs.getString("Locale.Helper.Selected.Language", null));
    }

    @Test
    public void disclaimerClosesOnOkAndUserGuideOpensTheTutorial() {
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        settings.findViewById(R.id.linDisclaimer).performClick();
        // The disclaimer is a custom dialog that closes through its ok_txt view.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.ok_txt).performClick();
        assertFalse(disclaimer.isShowing());
        settings.findViewById(R.id.linUserGuidance).performClick();
        // The tutorial start is read from the application's record of started activities.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(StatusSaverTutorialActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void bannerFailsToFillSoOnlyItsShimmerHides() {
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        // The banner view is added to its container at create.
        assertEquals(settings.adView, settings.adContainer.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the ad load has failed; only the shimmer hides, and adView stays in
        // adContainer.
        assertEquals(View.GONE, settings.adShimmer.getVisibility());
        // With ss_remove_ads set, a new Settings screen adds no banner and hides adContainer.
        prefs.edit().putBoolean("ss_remove_ads", true).commit();
        settings = Robolectric.setupActivity(ManageSetting.class);
        assertEquals(0, settings.adContainer.getChildCount());
        assertEquals(View.GONE, settings.adContainer.getVisibility());
    }
}
