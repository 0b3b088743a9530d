/*
 * Sets up the story saver screen: a black status bar, a toolbar with help and back buttons, a
 * bottom chip navigation starting on the home item, and a StoriesFragment in the fragment
 * container. It also starts the shared ads setup and asks for storage read permission when it is
 * missing. When the remove-ads preference is off and a network is available, it builds a banner
 * AdView whose width matches the screen in dp; otherwise the whole ad frame is hidden. The view
 * fields and preferences are filled in onCreate and read again in onResume, which hides the banner
 * once ads have been removed.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import app.ui.KeyboardPrefsStore;

import androidx.appcompat.app.AppCompatActivity;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import app.ads.AdsInitializer;
import app.ads.AdsManager;
import app.ads.ConsentHelper;
import app.ads.DefaultLogger;
import app.ads.AdsInitCallback;
import app.ads.AdsSettings;

import app.stories.StoriesFragment;


import app.listeners.BackClickListener;
import app.listeners.BannerAdListener;
import app.listeners.HowToUseClickListener;
import app.listeners.NavItemSelectedListener;

public class StorySaverActivity extends AppCompatActivity implements View.OnClickListener {

    public AdView adView;
    public ChipNavigationBar bottomNav;
    public RelativeLayout adFrame;
    public FrameLayout adContainer;
    public View adShimmer;
    public KeyboardPrefsStore prefsStore;
    public AppPreferences appPreferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the translucent flag lets the solid black status bar color set next take effect
        // instead of the bar being drawn over the content.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow()
                .setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        setContentView(R.layout.activity_insta_storysaver);
        // The theme's own action bar is hidden before the layout's toolbar is installed as the
        // support action bar below.
        if (this.getSupportActionBar() != null) this.getSupportActionBar().hide();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.getDelegate().setSupportActionBar(toolbar);
        this.getSupportActionBar();
        View imgHowToUse = findViewById(R.id.imgHowToUse);
        imgHowToUse.setOnClickListener(new HowToUseClickListener(this));
        View imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new BackClickListener(this));
        // Any exception thrown while building the ads objects is only printed, so the rest of the
        // screen still sets up.
        try {
            Context context = getApplicationContext();
            ConsentHelper consentHelper = new ConsentHelper(context);
            AdsSettings adsSettings = new AdsSettings(context);
            DefaultLogger defaultLogger = new DefaultLogger();
            AdsInitCallback initCallback = new AdsInitCallback(adsSettings);
            // The manager and the initializer get the same context, settings and callback objects,
            // so both work with one shared settings instance.
            AdsManager adsManager = new AdsManager(context, defaultLogger, AdsInitializer.defaultConfig, consentHelper, adsSettings, initCallback);
            AdsInitializer.init(new AdsInitializer(
                    context, adsManager, adsSettings, initCallback
            ));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.prefsStore = new KeyboardPrefsStore(this);
        // appPreferences must exist before the ad check below and before onResume reads it.
        this.appPreferences = new AppPreferences(this);

        bottomNav = (ChipNavigationBar) findViewById(R.id.bottomNav);
        // Home is selected before the listener is attached, so this first selection never reaches
        // NavItemSelectedListener.
        bottomNav.setItemSelected(R.id.home, true, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace drops any fragment already in the container, leaving only this StoriesFragment
        // there.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, new StoriesFragment()).commit();

        bottomNav.setOnItemSelectedListener(new NavItemSelectedListener(this));

        adContainer = (FrameLayout) findViewById(R.id.adView);
        adShimmer = findViewById(R.id.ad_shrimmer);
        adFrame = (RelativeLayout) findViewById(R.id.adFrame);

        int permissionState = ContextCompat.checkSelfPermission(StorySaverActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
        // Permission is requested only when not yet granted; the result comes back tagged with
        // request code 3.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(StorySaverActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3);
        }
        // The banner is set up only when ads were not removed and a network is available; either
        // failing condition hides the ad frame instead.
        if (!appPreferences.getRemoveAds() && FileUtils.isNetworkAvailable(this)) {
            adFrame.setVisibility(View.VISIBLE);
            // The container is made visible in case the layout starts it as gone.
            if (adContainer.getVisibility() == View.GONE) {
                adContainer.setVisibility(View.VISIBLE);
            }
            LayoutInflater inflater;
            if (getSystemService("layout_inflater") != null)
                inflater = (LayoutInflater) getSystemService("layout_inflater");
            else
                inflater = null;
            RelativeLayout viewShimmer = (RelativeLayout) inflater.inflate(R.layout.banner_shrimmer_layout, null);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) viewShimmer.findViewById(R.id.banner_shimmer_layouts);
            shimmerFrameLayout.startShimmer();

            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admobBanner));
            // Clearing the container first leaves this new AdView as its only child.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Pixels divided by density gives the width in dp, truncated to an int: 1080 pixels at
            // density 3.0 gives 360, which sizes the anchored adaptive banner for the current
            // orientation.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));

        } else {
            adFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on every resume so ads removed while the screen was away take effect; this
        // path only hides the frame and never shows it again.
        Boolean is_premium = this.appPreferences.getRemoveAds();
        if (is_premium) {
            // Users who removed ads see no banner.
            adFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {

        // Back finishes the activity directly without calling super, so the default back handling,
        // including any fragment back stack, is skipped.
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
