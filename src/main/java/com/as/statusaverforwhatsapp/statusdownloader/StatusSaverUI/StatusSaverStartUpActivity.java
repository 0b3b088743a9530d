package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.Application;
import android.content.Context;

import app.statuses.AppPreferences;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.s3_2;

public class StatusSaverStartUpActivity extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        AppPreferences appPrefs = new AppPreferences(this);

        // An ads initialization failure is only printed, so the rest of startup still runs.
        try {
            MobileAds.initialize(this, new InitializationListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

        s3_2.g = 7;
        s3_2.f = 1;
        s3_2.y(this);
        s3_2.O("YOUR_ONESIGNAL_APP_ID");

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
