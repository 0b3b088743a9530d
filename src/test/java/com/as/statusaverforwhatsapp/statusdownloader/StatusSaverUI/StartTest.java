/*
 * Tests the two paths through LauncherHowToUse, chosen by the myPrefs flag app_launcher. When the
 * flag is unset, the how-to stays open until Next, which sets the flag, opens Home and finishes.
 * When it is set, the launcher forwards at once to SplashScreenActivity and finishes. The splash
 * applies the saved language and opens Home after six seconds. The test pins that delay by idling
 * 5.9 s and seeing nothing started, then idling another 0.1 s.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's first run (how-to, Next) and later runs (splash, 6 s) both reach Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);

    /**
     * The splash test sets the JVM-wide default to German, so it is reset after each test.
     */
    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void firstRunShowsTheHowToAndNextOpensHome() {
        LauncherHowToUse launcher = Robolectric.setupActivity(LauncherHowToUse.class);
        // On a first run nothing is started until Next is pressed.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.findViewById(R.id.relNext).performClick();
        assertTrue(prefs.getBoolean("app_launcher", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunsGoThroughTheSplashInTheSavedLanguage() {
        // app_launcher marks a run after the first; "de" is the language the splash must apply.
        prefs.edit().putBoolean("app_launcher", true).putString("Locale.Helper.Selected.Language", "de").commit();
        LauncherHowToUse launcher = Robolectric.setupActivity(LauncherHowToUse.class);
        Intent splashIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The splash is built from the launcher's own intent, as the system would start it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        assertEquals("de", Locale.getDefault().getLanguage());
        // At 5.9 s nothing has started yet; the extra 0.1 s crosses the 6 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
