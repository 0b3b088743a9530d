/*
 * Shows a one-time usage tutorial image on first launch and records in a boolean preference that
 * it has been seen. On later launches the stored flag sends the user straight to
 * SplashScreenActivity. Tapping the Next control sets the flag and opens HomeActivity, so the
 * value written in the click handler is what the check in onCreate reads next time.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.statuses.AppPreferences;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AppCompatActivity;

public class LauncherHowToUse extends AppCompatActivity {
    public ImageView howToUseImage;

    public AppPreferences appPrefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPrefs = new AppPreferences(this);

        // The flag defaults to false, so a fresh install with no stored value falls through to the
        // tutorial layout.
        if (appPrefs.preferences.getBoolean("app_launcher", false)) {
            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            finish();
        }
        setContentView(R.layout.activity_launcher_tutorial);
        this.howToUseImage = (ImageView) findViewById(R.id.ivHowToUses);
        // Glide loads the tutorial drawable resized to 720 by 1280 pixels; any exception while
        // building the request is rethrown as a RuntimeException.
        try {
            ((RequestBuilder) Glide.with(this).load(R.drawable.iv_tutorial_status_saver).override(720, 1280)).into(this.howToUseImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        findViewById(R.id.relNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Remember that the tutorial has been shown
                appPrefs.editor = appPrefs.preferences.edit();
                appPrefs.editor.putBoolean("app_launcher", true);
                appPrefs.editor.apply();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            }
        });
    }
}
