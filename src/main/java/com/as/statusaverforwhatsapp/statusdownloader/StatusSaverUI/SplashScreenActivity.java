/*
 * Shows a full-screen splash, applies the saved language, optionally starts loading an
 * interstitial ad, and after a fixed delay hands control to SplashNavigator on the main thread.
 * The language code comes from the "myPrefs" store that ManageSetting also reads. The static
 * instance field exposes the most recently created splash activity to other code.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.download.SplashNavigator;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.InterstitialAdManager;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public AppPreferences appPrefs;

    public static SplashScreenActivity instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flag are set before setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        appPrefs = new AppPreferences(this);
        instance = this;
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        String lang = prefs.getString("Locale.Helper.Selected.Language", "en");
        if (lang != null) {
            // Each listed code is applied as it is; any other value, including "en" itself or an
            // unknown code, falls to the default and selects English.
            switch (lang) {
                case "ar":
                    FileUtils.setLocale(this,"ar");
                    break;
                case "de":
                    FileUtils.setLocale(this,"de");
                    break;
                case "es":
                    FileUtils.setLocale(this,"es");
                    break;
                case "fr":
                    FileUtils.setLocale(this,"fr");
                    break;
                case "hi":
                    FileUtils.setLocale(this,"hi");
                    break;
                case "in":
                    FileUtils.setLocale(this,"in");
                    break;
                case "it":
                    FileUtils.setLocale(this,"it");
                    break;
                case "ru":
                    FileUtils.setLocale(this,"ru");
                    break;
                case "ta":
                    FileUtils.setLocale(this,"ta");
                    break;
                case "te":
                    FileUtils.setLocale(this,"te");
                    break;
                default:
                    FileUtils.setLocale(this,"en");
                    break;
            }
        }
        TextView adLoadText = findViewById(R.id.txtLoadingAd);
        // The interstitial starts loading only when ads have not been removed, so it can load
        // during the splash delay.
        if (!appPrefs.getRemoveAds()) {
            InterstitialAdManager.loadInterstitial(this);
        }
        // The 6000 ms delay means SplashNavigator, given this activity, runs six seconds after
        // onCreate whether or not the ad has loaded.
        handler.postDelayed(new SplashNavigator(this), 6000);
    }
}
