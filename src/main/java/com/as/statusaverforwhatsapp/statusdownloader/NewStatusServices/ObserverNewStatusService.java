/*
 * Runs as a started, sticky service that watches the status folders of the com.whatsapp and
 * com.whatsapp.w4b packages on shared storage and posts a notification when files appear there.
 * onCreate first promotes the service to the foreground on Android O and later, then loads
 * preferences and calls startStatusObservers. That method checks which packages are installed,
 * picks a folder layout by SDK level, and starts a FileObserver on each folder that exists.
 * Observer events are handed to the main thread, where they lead to fireWhatsappNotification or
 * fireBusinessNotification and an optional vibration; onDestroy stops every observer that was
 * started.
 */
package com.as.statusaverforwhatsapp.statusdownloader.NewStatusServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;

import compat.NotificationChannelHelper;

import androidx.core.app.NotificationCompat;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import java.io.File;

/**
 * Service that is only started, never bound; it keeps its folder observers alive for as long as
 * the process lives.
 */
public class ObserverNewStatusService extends Service {
    /**
     * Status folder watched from Android Q on for com.whatsapp; stays null before Q or when that
     * package is missing.
     */
    public String whatsappPath;
    /**
     * Status folder for com.whatsapp.w4b, set on both SDK branches, so its value depends on which
     * branch ran.
     */
    public String businessPath;
    /**
     * Status folder for com.whatsapp below Android Q; stays null from Q on.
     */
    public String legacyWhatsappPath;
    /**
     * Created in onCreate before any observer starts, because onStartCommand and every observer
     * callback read it.
     */
    public AppPreferences prefs;
    /**
     * Held in fields rather than locals, since a FileObserver that is garbage collected stops
     * delivering events, and so onDestroy can reach them; an entry stays null when its folder was
     * not watched.
     */
    public FileObserver whatsappObserver, legacyWhatsappObserver, businessObserver, legacyBusinessObserver;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes binding impossible; clients must use startService.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("MediaListenerService", "onCreate: ");

        // From Android O a started service must call startForeground soon after starting, so the
        // ongoing notification is built only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent notificationIntent = new Intent(this, HomeActivity.class);
                // The foreground channel id is the app's package name, kept apart from the
                // channel-01 and channel-02 ids used by the status notifications.
                String channelId = getApplicationContext().getPackageName();
                NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // Extra channel setup is applied only from Android Q on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    NotificationChannelHelper.configureChannel(channel);
                }

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                String appTitle = getResources().getString(R.string.app_name);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(notificationIntent);
                // FLAG_IMMUTABLE is needed for PendingIntents on recent Android versions; request
                // code 0 is also used by the status notifications.
                notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE));
                notificationBuilder.setContentTitle(appTitle);
                notificationBuilder.setContentText("Notification service running...");
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                notificationBuilder.setCategory(Notification.CATEGORY_EVENT);
                Notification notification = notificationBuilder.build();
                // Id 3 differs from the id 1 used by status notifications, so those never replace
                // this ongoing notification.
                startForeground(3, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // onCreate always runs before onStartCommand, so prefs is set when onStartCommand first
        // reads it.
        prefs = new AppPreferences(this);

        try {
            // Any exception escaping observer setup is caught so onCreate still completes.
            startStatusObservers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("MediaListenerService", "onDestroy: ");
        // Builds a temporary array of the four fields and skips the null ones, so only observers
        // that were actually started are stopped.
        for (FileObserver observer : new FileObserver[]{whatsappObserver, legacyWhatsappObserver, businessObserver, legacyBusinessObserver}) {
            if (observer != null) observer.stopWatching();
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Log.d("MediaListenerService", "onTaskRemoved: ");
        //Restarting the service
        Intent intent = new Intent(getApplicationContext(), this.getClass());
        intent.setPackage(getPackageName());
        startService(intent);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request turns the notification preference on, including a request that then
        // stops the service.
        prefs.setNotificationEnabled(true);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(
                    "ORIO")) {
                Log.d("MediaListenerService", "onStartCommand: STOPSELF");
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after its process is killed;
        // onStartCommand may then get a null intent, which the null checks above allow for.
        return START_STICKY;
    }

    /**
     * Called once from onCreate; expects prefs to be set already, since the observer callbacks
     * read it.
     */
    public final void startStatusObservers() {
        boolean whatsappInstalled = false;
        boolean businessInstalled = false;

        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            pm.getPackageInfo("com.whatsapp", 0);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }

        try {
            pm.getPackageInfo("com.whatsapp.w4b", 0);
            businessInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            businessInstalled = false;
        }

        try {
            pm.getPackageInfo("com.gbwhatsapp", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }


        if (whatsappInstalled) {
            try {
                // From Android Q the status folder sits under Android/media/<package>; before Q it
                // sits at the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    whatsappPath = Environment.getExternalStorageDirectory()
                            .toString()
                            + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                    File statusDir = new File(whatsappPath);
                    // A folder that does not exist gets no observer and no scan, and the matching
                    // field stays null.
                    if (statusDir.isDirectory()) {
                        // Asks the media scanner to index the folder path; the completion callback
                        // does nothing.
                        MediaScannerConnection.scanFile(this, new String[]{whatsappPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                        // ALL_EVENTS delivers every kind of change; onEvent is called on the
                        // observer's own background thread, so the work is posted to the main
                        // looper.
                        whatsappObserver = new FileObserver(whatsappPath, FileObserver.ALL_EVENTS) {
                            @Override
                            public void onEvent(int event, String file) {
                                Log.d("MediaListenerService", "onEvent: " + event + "\n file=" + file);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // CREATE and CLOSE_WRITE fire regardless of the
                                        // preference, while MOVED_TO fires only when notifications
                                        // are enabled. For example, a file written in place gives
                                        // CREATE and then CLOSE_WRITE, so fireWhatsappNotification
                                        // runs twice, and the second notification replaces the
                                        // first because both use id 1.
                                        if (event == FileObserver.CREATE || event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE ||
                                                (event == FileObserver.MOVED_TO && prefs.isNotificationEnabled())) {
                                            Log.d("TAG", "run: was saves");
                                            Log.d("MediaListenerService", "File createobserverWhatsappd [" + legacyWhatsappPath + file + "]");
                                            fireWhatsappNotification(file);
                                            if (prefs.isVibrationEnabled()) FileUtils.vibrate(getApplicationContext());
                                        }
                                    }
                                });
                            }
                        };
                        whatsappObserver.startWatching();
                    }
                } else {
                    // Pre-Q layout: the status folder sits directly under the external storage
                    // root.
                    legacyWhatsappPath =
                            Environment.getExternalStorageDirectory().toString()
                                    + "/WhatsApp/Media/.Statuses";
                    if (legacyWhatsappPath != null) {
                        File statusDir = new File(legacyWhatsappPath);
                        if (statusDir.isDirectory()) {
                            MediaScannerConnection.scanFile(this, new String[]{legacyWhatsappPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                            // Same event handling as the Q-and-later observer, but watching the
                            // pre-Q folder.
                            legacyWhatsappObserver = new FileObserver(legacyWhatsappPath, FileObserver.ALL_EVENTS) {
                                @Override
                                public void onEvent(int event, String file) {
                                    Log.d("MediaListenerService", "onEvent: " + event + "\n file=" + file);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (event == FileObserver.CREATE || event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE ||
                                                    (event == FileObserver.MOVED_TO && prefs.isNotificationEnabled())) {
                                                Log.d("TAG", "run: was saves");

                                                Log.d("MediaListenerService", "File createobserverWhatsappd [" + legacyWhatsappPath + file + "]");
                                                fireWhatsappNotification(file);
                                                if (prefs.isVibrationEnabled()) FileUtils.vibrate(getApplicationContext());
                                            }
                                        }
                                    });
                                }
                            };
                            legacyWhatsappObserver.startWatching();
                        }
                    }

                }
            } catch (Exception e) {
                // Errors are caught per package, so a failure while setting up this observer still
                // lets the business block below run.
                e.printStackTrace();
            }
        }

        if (businessInstalled) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Q-and-later business folder; the folder name contains a space, which File
                    // handles as part of the path.
                    businessPath = Environment.getExternalStorageDirectory()
                            .toString()
                            + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
                    File statusDir = new File(businessPath);
                    if (statusDir.isDirectory()) {
                        // Same scan request as for the other folder, except that this callback
                        // logs the scanned path and the resulting content Uri.
                        MediaScannerConnection.scanFile(this, new String[]{businessPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("lolo", "onScanCompleted: " + path);
                                Log.d("lolo", "onScanCompleteduri: " + uri);
                            }
                        });
                        // Watches the business folder; accepted events lead to
                        // fireBusinessNotification instead of fireWhatsappNotification.
                        businessObserver = new FileObserver(businessPath, FileObserver.ALL_EVENTS) {
                            @Override
                            public void onEvent(int event, String file) {
                                Log.d("MediaListenerService", "onEvent: " + event + "\n file=" + file);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same event filter as the other observers: the preference
                                        // gates only MOVED_TO.
                                        if (event == FileObserver.CREATE || event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE ||
                                                (event == FileObserver.MOVED_TO && prefs.isNotificationEnabled())) {
                                            Log.d("TAG", "run: was saves");
                                            Log.d("TAG", "EVENTBUSINESS: " + event);
                                            Log.d("MediaListenerService", "FileobserverBWhatsapp created [" + businessPath + file + "]");
                                            fireBusinessNotification(file);
                                            if (prefs.isVibrationEnabled()) FileUtils.vibrate(getApplicationContext());

                                        }
                                    }
                                });
                            }
                        };
                        businessObserver.startWatching();
                    }


                } else {
                    // Pre-Q business folder under the storage root; it overwrites businessPath, so
                    // that field holds whichever layout applied.
                    businessPath =
                            Environment.getExternalStorageDirectory().toString()
                                    + "/WhatsApp Business/Media/.Statuses";
                    File
                            statusDir = new File(businessPath);
                    if (statusDir.isDirectory()) {
                        MediaScannerConnection.scanFile(this, new String[]{businessPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("lolo", "onScanCompleted: " + path);
                                Log.d("lolo", "onScanCompleteduri: " + uri);
                            }
                        });
                        // Pre-Q observer stored in its own field so onDestroy can stop it apart
                        // from businessObserver.
                        legacyBusinessObserver = new FileObserver(businessPath, FileObserver.ALL_EVENTS) {
                            @Override
                            public void onEvent(int event, String file) {
                                Log.d("MediaListenerService", "onEvent: " + event + "\n file=" + file);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (event == FileObserver.CREATE || event == FileObserver.CLOSE_WRITE || event == FileObserver.CREATE ||
                                                (event == FileObserver.MOVED_TO && prefs.isNotificationEnabled())) {
                                            Log.d("TAG", "run: was saves");
                                            Log.d("TAG", "EVENTBUSINESS: " + event);
                                            Log.d("MediaListenerService", "FileobserverBWhatsapp created [" + businessPath + file + "]");
                                            fireBusinessNotification(file);
                                            if (prefs.isVibrationEnabled()) FileUtils.vibrate(getApplicationContext());
                                        }
                                    }
                                });
                            }
                        };
                        legacyBusinessObserver.startWatching();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a notification whose tap opens WhatsappActivity with an extra saying which media tab
     * to show, and posts it under id 1.
     */
    private void fireWhatsappNotification(String filename) {

        try {
            Log.d("MediaListenerService", "fireNotification: ");
            String appTitle = getResources().getString(R.string.app_name);
            Intent intent;
            // The file name decides the tab: "abc.mp4" sets the "video" extra to true, while
            // "abc.jpg" or any name without ".mp4" sets "images" to true.
            if (filename.contains(".mp4")) {
                intent = new Intent(ObserverNewStatusService.this, WhatsappActivity.class).putExtra("video", true);
            } else {
                intent = new Intent(ObserverNewStatusService.this, WhatsappActivity.class).putExtra("images", true);
            }
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Fixed channel id for status alerts; its display name is the app name.
            String channelId = "channel-01";// The id of the channel.
            String name = getResources().getString(R.string.app_name);// The user-visible name of the channel

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists is allowed, so calling this on every
                // event leaves one channel in place.
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(appTitle);
            notificationBuilder.setContentText("You have new status to view...\n" + "To view click here");
            // Auto-cancel removes the notification once the user taps it.
            notificationBuilder.setAutoCancel(true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(intent);
            // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its identity but
            // takes the extras of the new intent, so the latest file type decides which tab opens.
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Notification notification = notificationBuilder.build();
            // Id 1 is shared with fireBusinessNotification, so a new status from either package
            // replaces whatever status notification is showing.
            manager.notify(1, notification);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Business counterpart of fireWhatsappNotification: same ".mp4" test and layout, but it opens
     * BusinessActivity and uses its own channel.
     */
    private void fireBusinessNotification(String filename) {
        try {
            Log.d("MediaListenerService", "fireNotification: ");
            String appTitle = getResources().getString(R.string.app_name);
            Intent intent;
            if (filename.contains(".mp4")) {
                intent = new Intent(ObserverNewStatusService.this, BusinessActivity.class).putExtra("video", true);
            } else {
                intent = new Intent(ObserverNewStatusService.this, BusinessActivity.class).putExtra("images", true);
            }
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = "channel-02";// The id of the channel.
            // This channel's user-visible name is a fixed string instead of the app name used for
            // channel-01.
            String name = "BChannel Name";// The user-visible name of the channel

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(appTitle);
            notificationBuilder.setContentText("You have new status to view...\n" + "To view click here");
            notificationBuilder.setAutoCancel(true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(intent);
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Notification notification = notificationBuilder.build();
            // Same id 1 as the other status notification, so the two replace each other.
            manager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
