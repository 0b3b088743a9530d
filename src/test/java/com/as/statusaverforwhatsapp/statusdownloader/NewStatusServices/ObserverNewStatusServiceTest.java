/*
 * Exercises ObserverNewStatusService under Robolectric. Each test first uses start to install fake
 * packages and create their status folders under external storage, then creates the service. It
 * drives the service's file observers either by writing real files or by calling an observer's
 * onEvent directly. The tests then read back what the service did: the alert it posts under
 * notification id 1, via alertOpens, to see which activity and tab extra it targets; the
 * foreground notification with id 3; and vibration. Real-file tests poll the main looper with
 * short sleeps, because file events arrive off the main thread. The last test stops the service
 * through the settings switch and checks that no alert follows.
 */
package com.as.statusaverforwhatsapp.statusdownloader.NewStatusServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ManageSetting;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The new-status service. Robolectric's FileObserver reports created files; events it does not
 * report (MOVED_TO, OPEN) are passed to the observer's own onEvent, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverNewStatusServiceTest {
    /**
     * Robolectric gives each test a fresh application, so prefs and installed packages set in one
     * test do not carry into the next.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow keeps the posted notifications, which the assertions look up by id.
     */
    final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Installs each package with its status folder (package, folder, ...) and creates the service. */
    ServiceController<ObserverNewStatusService> start(String... pkgAndFolder) {
        // Arguments come in pairs, package then folder, so an odd count reads past the array end
        // at pkgAndFolder[i + 1]. Example: ("com.whatsapp", "WhatsApp") creates
        // Android/media/com.whatsapp/WhatsApp/Media/.Statuses.
        for (int i = 0; i < pkgAndFolder.length; i += 2) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkgAndFolder[i];
            // Packages are installed before create; the video test relies on businessObserver
            // staying null when only the main package is present.
            shadowOf(app.getPackageManager()).installPackage(info);
            // The folder is made before the service is created, so it already exists when the
            // service sets up its watch.
            new File(Environment.getExternalStorageDirectory(), "Android/media/" + pkgAndFolder[i] + "/" + pkgAndFolder[i + 1] + "/Media/.Statuses").mkdirs();
        }
        // create() runs onCreate only; onStartCommand does not run until a test sends a command.
        return Robolectric.buildService(ObserverNewStatusService.class).create();
    }

    /**
     * Returns the intent wrapped by the contentIntent of alert 1; throws NullPointerException if
     * no alert was posted, so callers idle or poll first.
     */
    Intent alertOpens() {
        Notification alert = shadowOf(manager).getNotification(1);
        return shadowOf(alert.contentIntent).getSavedIntent();
    }

    @Test
    public void runsInTheForegroundAndStopsOnOrio() {
        ServiceController<ObserverNewStatusService> controller = start("com.whatsapp", "WhatsApp");
        Notification running = shadowOf(controller.get()).getLastForegroundNotification();
        // The running notification uses id 3, apart from the new-status alerts at id 1.
        assertEquals(3, shadowOf(controller.get()).getLastForegroundNotificationId());
        assertEquals(HomeActivity.class.getName(), shadowOf(running.contentIntent).getSavedIntent().getComponent().getClassName());
        // An intent with action ORIO, delivered through onStartCommand, makes the service stop
        // itself.
        controller.withIntent(new Intent("ORIO")).startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void newWhatsappVideoOpensTheVideoTabAndVibrates() throws Exception {
        // Vibration is opt-in through myPrefs, so it is switched on before the service starts.
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isVibration", true).commit();
        ObserverNewStatusService service = start("com.whatsapp", "WhatsApp").get();
        assertNull(service.businessObserver);
        // A real file makes Robolectric's observer report CREATE; the .mp4 ending is what sends
        // the alert to the video tab.
        new File(service.whatsappPath, "a1.mp4").createNewFile();
        // Polls up to 100 times at 50 ms each, about 5 s, until the alert appears after the main
        // looper has run.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(1) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent opens = alertOpens();
        assertEquals(WhatsappActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("video", false));
        assertTrue(((ShadowVibrator) shadowOf(app.getSystemService(android.os.Vibrator.class))).isVibrating());
    }

    @Test
    public void newBusinessImageOpensTheImagesTabOnlyForNewFiles() {
        ObserverNewStatusService service = start("com.whatsapp.w4b", "WhatsApp Business").get();
        // MOVED_TO and OPEN are passed straight to onEvent; the check after idling shows that
        // neither raises an alert.
        service.businessObserver.onEvent(FileObserver.MOVED_TO, "b1.jpg");
        service.businessObserver.onEvent(FileObserver.OPEN, "b1.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(1));
        // Only CREATE counts as a new status, and a .jpg name selects the images tab.
        service.businessObserver.onEvent(FileObserver.CREATE, "b2.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opens = alertOpens();
        assertEquals(BusinessActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("images", false));
    }

    @Test
    public void notificationsSwitchedOffInSettingsPostNoMoreAlerts() throws Exception {
        // Both packages are installed, so both observers exist before notifications are switched
        // off.
        ServiceController<ObserverNewStatusService> controller = start("com.whatsapp", "WhatsApp", "com.whatsapp.w4b", "WhatsApp Business");
        ManageSetting settings = Robolectric.setupActivity(ManageSetting.class);
        // The first click turns notifications on and the second turns them off, which stops the
        // service as the next assertion checks.
        settings.findViewById(R.id.linNotification).performClick();
        settings.findViewById(R.id.linNotification).performClick();
        assertEquals(ObserverNewStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // destroy runs onDestroy, as the system would after the stop; after that, no observer may
        // raise an alert.
        controller.destroy();
        new File(controller.get().whatsappPath, "a1.jpg").createNewFile();
        new File(controller.get().businessPath, "b1.jpg").createNewFile();
        // 20 rounds of 50 ms, about 1 s, give a late event time to arrive before the test checks
        // that none did.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(manager).getNotification(1));
    }
}
