/*
 * Presents the settings screen: notification and vibration toggles, a language picker, a
 * disclaimer popup, a link to the tutorial and an adaptive banner ad. onCreate binds the views,
 * wires the listeners, paints each tick icon from the stored AppPreferences state and then decides
 * whether to load the banner. The two toggles share the activity's own onClick, which flips the
 * stored flag and swaps the tick image; for notifications it also starts or stops
 * ObserverNewStatusService. The language dialog reads its initial choice from the "myPrefs" store,
 * the same file and language key that SplashScreenActivity reads at startup.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.DismissClickListener;
import app.download.LanguageConfirmListener;
import app.download.LanguageOptionClickListener;
import app.download.SettingsAdListener;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import com.as.statusaverforwhatsapp.statusdownloader.NewStatusServices.ObserverNewStatusService;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import androidx.appcompat.app.AppCompatActivity;

public class ManageSetting extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two-letter language code read from "myPrefs" in onCreate; "en" is used when nothing is
     * stored.
     */
    public String selectedLanguage = "en";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout goBackLayout;
    public LinearLayout languageLayout, notificationLayout,
            vibrationLayout, disclaimerLayout, userGuidanceLayout;
    public ImageView notificationCheck, vibrationCheck;
    public AlertDialog languageDialog;

    public AppPreferences appPrefs;

    public AdView adView;
    public FrameLayout adContainer;
    public View adShimmer;

    /**
     * Index into the language name array used when "which_language" has never been stored; 0
     * selects "English".
     */
    public static final int DEFAULT_SELECTION = 0;


    /**
     * Shared handler for the notification and vibration rows; a click from any other view id falls
     * through both branches and changes nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.linNotification) {
            if (id == R.id.linVibrator) {
                // Vibration toggle: the stored "isVibration" value is inverted and the tick image
                // follows it, e.g. enabled gives an empty tick and false is stored. The early
                // return stops the enable path from running straight after.
                if (appPrefs.isVibrationEnabled()) {
                    this.vibrationCheck.setImageResource(R.drawable.iv_tick_empty);
                    appPrefs.editor = appPrefs.preferences.edit();
                    appPrefs.editor.putBoolean("isVibration", false);
                    appPrefs.editor.apply();
                    return;
                }
                this.vibrationCheck.setImageResource(R.drawable.tick_pic);
                appPrefs.editor = appPrefs.preferences.edit();
                appPrefs.editor.putBoolean("isVibration", true);
                appPrefs.editor.apply();
            }
        } else if (appPrefs.isNotificationEnabled()) {
            // Notification was on: the tick is cleared, the flag is saved as false and the watcher
            // service is stopped; a failure to stop is rethrown unchecked.
            this.notificationCheck.setImageResource(R.drawable.iv_tick_empty);
            appPrefs.setNotificationEnabled(false);
            try {
                stopService(new Intent(this, ObserverNewStatusService.class));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            this.notificationCheck.setImageResource(R.drawable.tick_pic);
            appPrefs.setNotificationEnabled(true);
            try {
                // From API 26 (Android O), a service started while the app may be in the
                // background must go through startForegroundService, which obliges the service to
                // call startForeground promptly; older releases use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, ObserverNewStatusService.class));
                } else {
                    startService(new Intent(this, ObserverNewStatusService.class));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Gives the anonymous back-button listener a way to call AppCompatActivity's onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first, because every findViewById below returns null until the
        // layout is inflated.
        setContentView(R.layout.activity_manage_setting);
        appPrefs = new AppPreferences(this);
        adShimmer = findViewById(R.id.ad_shrimmer);

        goBackLayout = findViewById(R.id.relGoBack);
        languageLayout = findViewById(R.id.linLanguage);
        notificationCheck = findViewById(R.id.cbPhotoNotification);
        vibrationCheck = findViewById(R.id.cbPhotoVibration);
        notificationLayout = findViewById(R.id.linNotification);
        vibrationLayout = findViewById(R.id.linVibrator);
        disclaimerLayout = findViewById(R.id.linDisclaimer);
        userGuidanceLayout = findViewById(R.id.linUserGuidance);

        // Only these two rows route to the activity's onClick; the other rows get their own
        // anonymous listeners below.
        notificationLayout.setOnClickListener(this);
        vibrationLayout.setOnClickListener(this);

        // Language settings live in a separate "myPrefs" store, not in AppPreferences; the editor
        // is opened here once and kept in a field.
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adContainer = findViewById(R.id.adView);
        selectedLanguage = prefs.getString("Locale.Helper.Selected.Language", "en");

        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
                superOnBackPressed();
            }
        });
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Position in this array is the stored "which_language" index, e.g. index 3 is
                // "German", so reordering entries changes what a saved index means.
                String[] choiceArray = new String[]{"English", "French", "Espanol", "German", "Russian", "Italian", "Hindi", "Indonesian", "Telegu", "Tamil", "Arabic"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSetting.this);
                builder.setTitle("Select Language");
                // The pre-checked item comes from "which_language" and defaults to
                // DEFAULT_SELECTION; the option listener and the confirm listener both receive
                // this activity.
                builder.setSingleChoiceItems(choiceArray, prefs.getInt("which_language", ManageSetting.DEFAULT_SELECTION), new LanguageOptionClickListener(ManageSetting.this));
                builder.setPositiveButton("Select", new LanguageConfirmListener(ManageSetting.this));
                languageDialog = builder.create();
                languageDialog.setCancelable(true);
                languageDialog.show();

            }
        });

        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final Dialog dialog = new Dialog(ManageSetting.this);
                dialog.setContentView(R.layout.custom_layout_disclaimer_popup);
                // Not cancelable: back presses and outside taps are ignored, so the dialog is
                // handed to the listener on the OK text to dismiss it.
                dialog.setCancelable(false);
                TextView ok = dialog.findViewById(R.id.ok_txt);
                ok.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
            }
        });

        userGuidanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), StatusSaverTutorialActivity.class));
            }
        });

        // Tick icons are painted from stored state at creation; onClick keeps them in step
        // afterwards.
        if (appPrefs.isNotificationEnabled()) {
            this.notificationCheck.setImageResource(R.drawable.tick_pic);
        } else {
            this.notificationCheck.setImageResource(R.drawable.iv_tick_empty);
        }
        if (appPrefs.isVibrationEnabled()) {
            this.vibrationCheck.setImageResource(R.drawable.tick_pic);
        } else {
            this.vibrationCheck.setImageResource(R.drawable.iv_tick_empty);
        }
        // The banner loads only when ads have not been removed and a network is available; in
        // every other case both the ad container and its shimmer placeholder are hidden.
        if (!appPrefs.getRemoveAds()) {
            if (FileUtils.isNetworkAvailable(this)) {
                // Inflates the banner shimmer layout without a parent and starts its animation.
                RelativeLayout bannerShimmer = (RelativeLayout) (getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null ? (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null).inflate(R.layout.banner_shrimmer_layout, null);
                final ShimmerFrameLayout shimmerFrame = bannerShimmer.findViewById(R.id.banner_shimmer_layouts);
                shimmerFrame.startShimmer();

                // The shimmer placeholder is shown while the
                // banner loads.
                if (adShimmer.getVisibility() == View.GONE) {
                    adShimmer.setVisibility(View.VISIBLE);
                }
                adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.admobBanner));
                // removeAllViews clears any earlier child, so the container holds exactly this one
                // AdView.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                float adWidthPixels = widthPixels;
                // Converts pixels to density-independent units for the adaptive size, truncating
                // the result; e.g. 1080 px at density 2.75 gives 392.7, so 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                // Get adaptive ad size for the ad view.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                adView.setAdSize(adSize);
                // Load the adView.
                adView.loadAd(adRequest);
                adView.setAdListener(new SettingsAdListener(this));
            } else {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
                if (adShimmer.getVisibility() == View.VISIBLE) {
                    adShimmer.setVisibility(View.GONE);
                }
            }
        } else {
            if (adContainer.getVisibility() == View.VISIBLE) {
                adContainer.setVisibility(View.GONE);
            }
            if (adShimmer.getVisibility() == View.VISIBLE) {
                adShimmer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onResume() {
        // Each resume without a network hides the ad container and the shimmer; nothing here shows
        // them again when the network returns.
        if (!FileUtils.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            adShimmer.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
