/*
 * Application subclass that runs once per process before any activity. It initializes the Mobile
 * Ads SDK, printing any exception rather than propagating it. It then sets OneSignal's log levels,
 * initializes OneSignal with this context and sets the app id.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.Application;
import android.content.Context;

import app.statuses.AppPreferences;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class StatusSaverStartUpActivity extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        AppPreferences appPrefs = new AppPreferences(this);

        try {
            MobileAds.initialize(this, new InitializationListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
