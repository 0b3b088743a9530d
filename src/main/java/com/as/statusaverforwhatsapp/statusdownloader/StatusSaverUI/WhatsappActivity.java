/*
 * Runs the WhatsApp status screen: a three-page swiper of image, video and download fragments tied
 * to tabs, a folder-access prompt on Android 10 and later, and an optional adaptive banner ad.
 * onCreate builds all of these, and onResume rebuilds the permission prompt each time the screen
 * returns. Whether the prompt shows depends on the "permission_key" flag in FolderGrantPrefs.
 * onActivityResult sets that flag to true once an acceptable folder tree has been granted, and it
 * also publishes the tree URI through static fields of AppPreferences for other code to read.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.businessstatus.ui.WhatsAppDownloadFragment;
import app.businessstatus.ui.WhatsappImagesFragment;
import app.businessstatus.ui.WhatsappVideoFragment;

import app.download.DirectChatOrFolderPickerListener;
import app.download.WhatsappPageLogger;
import app.download.WhatsappAdListener;
import app.download.WhatsappTabConfigurator;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;

import adapters.TabPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import prefs.FolderGrantPrefs;

public class WhatsappActivity extends AppCompatActivity {
    public static final int FLAG_NONE = 0;
    public FrameLayout adViewContainer;
    /**
     * Shared-preference wrapper holding the "permission_key" flag; it is assigned in onCreate
     * before any permission dialog is built.
     */
    public FolderGrantPrefs preferences;
    public ViewPager2 viewPager;
    public TabPagerAdapter pagerAdapter;
    public RelativeLayout goBackLayout;
    public RelativeLayout wappIconLayout;
    /**
     * Latest dialog built by showPermissionDialog; onResume uses this reference to dismiss the
     * previous instance.
     */
    public AlertDialog permissionDialog;


    public AdView adView;
    public View adShimmerView;

    public TabLayout tabLayout;

    /**
     * Always the same object as this; it is assigned in onCreate and used as the Context for the
     * dialog builder, the inflater, resources and the window manager.
     */
    public WhatsappActivity activity;

    public AppPreferences statusStore;
    public RelativeLayout adFrameLayout;

    /**
     * Shows a dialog to prompt the user for permission.
     */
    public final void showPermissionDialog() {
        // Each call builds a fresh dialog and overwrites permissionDialog, so a caller that needs
        // an older dialog closed must close it first, as onResume does.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom__layout_permission_dialog, viewGroup, false);
        Button buttonAllow = dialogView.findViewById(R.id.buttonAllow);

        builder.setView(dialogView);
        permissionDialog = builder.create();

        // The button's click behavior lives entirely in the listener, which is built with this
        // activity and the value 1.
        buttonAllow.setOnClickListener(new DirectChatOrFolderPickerListener(this, 1));

        // The dialog shows only while the flag is false. Once a ".Statuses" tree is granted in
        // onActivityResult the flag becomes true, and from then on each call creates a dialog and
        // dismisses it without ever showing it.
        Boolean dialogShown = preferences.sharedPreferences.getBoolean("permission_key", false);
        if (!dialogShown) {
            permissionDialog.show();
        } else {
            permissionDialog.dismiss();
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A non-OK result for request 320 only shows a toast. An OK result for any request code,
        // 320 included, falls through to the tree check below.
        if (requestCode == 320 && resultCode != RESULT_OK) {
            Toast.makeText(this, "Update Failed", Toast.LENGTH_LONG).show();
        }
        else if (resultCode == RESULT_OK && intent != null)
        {
            Uri treeUri = intent.getData();
            // Only a tree whose path ends in ".Statuses" is accepted; any other picked folder, or a
            // result without one, is ignored and the dialog keeps appearing.
            if (treeUri != null && treeUri.getPath().endsWith(".Statuses")) {
                // Persisting both read and write grants keeps access to the tree across app
                // restarts.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                preferences.editor.putBoolean("permission_key", true);
                preferences.editor.apply();

                // These are static fields, so the tree URI and the opened flag are visible
                // process-wide without a reference to this activity.
                AppPreferences.whatsappTreeUri = treeUri;
                AppPreferences.externalAppOpened = true;
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        // The order matters here: activity and preferences must be set before
        // showPermissionDialog, below, reads them.
        statusStore = new AppPreferences(this);
        activity = this;
        preferences = new FolderGrantPrefs(this);

        adViewContainer = findViewById(R.id.adView);
        adFrameLayout = findViewById(R.id.adFrame);

        adShimmerView = findViewById(R.id.ad_shrimmer);


        // The folder prompt applies only on Android 10 (API 29) and above, and only when the
        // "com.whatsapp" package is installed; older versions skip it entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (FileUtils.isAppInstalled(this, "com.whatsapp")) {
                showPermissionDialog();
            } else {
                Toast.makeText(getApplicationContext(), "Your Whatsapp is not installed", Toast.LENGTH_LONG).show();
            }
        }

        goBackLayout = findViewById(R.id.relGoBack);
        wappIconLayout = findViewById(R.id.relWappIcon);

        viewPager = findViewById(R.id.viewpager_wapp);
        tabLayout = findViewById(R.id.tablayout);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        WhatsappImagesFragment imagesFragment = new WhatsappImagesFragment();
        getResources().getString(R.string.txtImages);
        // Page indices follow the order of the adds: images 0, videos 1, downloads 2. The intent
        // extras below rely on these indices.
        pagerAdapter.fragments.add(imagesFragment);
        WhatsappVideoFragment videoFragment = new WhatsappVideoFragment();
        getResources().getString(R.string.txtVid);
        pagerAdapter.fragments.add(videoFragment);
        WhatsAppDownloadFragment downloadFragment = new WhatsAppDownloadFragment();
        getResources().getString(R.string.txtGall);
        pagerAdapter.fragments.add(downloadFragment);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);

        // Attach the TabLayout to the ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, new WhatsappTabConfigurator(WhatsappActivity.this)).attach();

        // Register a page change callback
        WhatsappPageLogger pageScrollLogger = new WhatsappPageLogger();
        viewPager.registerOnPageChangeCallback(pageScrollLogger);

        getSharedPreferences("myPrefs", MODE_PRIVATE);

        // The "video" extra wins over "images" when both are true. With neither set, the pager
        // stays on its default first page, images.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("video", false)) {
                viewPager.setCurrentItem(1);
            } else if (getIntent().getBooleanExtra("images", false)) {
                viewPager.setCurrentItem(0);
            }
        }

        wappIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if (FileUtils.isAppInstalled(WhatsappActivity.this, "com.whatsapp")) {

                    FileUtils.openWhatsApp(WhatsappActivity.this);
                } else {

                    Toast.makeText(getApplicationContext(), "Your Whatsapp is not installed!", Toast.LENGTH_LONG).show();
                }
            }
        });

        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner loads only when getRemoveAds returns false and a network is available;
        // otherwise the whole ad frame is hidden.
        boolean isAdActive = statusStore.getRemoveAds();

        if(!isAdActive && FileUtils.isNetworkAvailable(this))
        {
            if (this.adFrameLayout.getVisibility() == View.GONE)
            {
                this.adFrameLayout.setVisibility(View.VISIBLE);
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout shimmerLayout = (RelativeLayout) inflater.inflate(R.layout.banner_shrimmer_layout, null);
            ShimmerFrameLayout shimmerFrameLayout = shimmerLayout.findViewById(R.id.banner_shimmer_layouts);
            shimmerFrameLayout.startShimmer();

            if (this.adShimmerView.getVisibility() == View.GONE)
            {
                this.adShimmerView.setVisibility(View.VISIBLE);
            }
            adView = new AdView(this);
            adView.setAdUnitId(activity.getResources().getString(R.string.admobBanner));

            // Clear the container before adding the new AdView
            this.adViewContainer.removeAllViews();
            // Add the new AdView to the container
            this.adViewContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts the screen width from pixels to dp, which the adaptive banner size expects.
            // For example, 1080 px at density 2.625 gives 411.43, which is truncated to 411.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);

            adView.setAdListener(new WhatsappAdListener(this));
        }
        else {
            this.adFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {

        // When this screen is the only one in its task, HomeActivity is started before finishing,
        // so pressing back leads there instead of leaving the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Dismisses the dialog from the earlier call, because the call below replaces the field
        // with a new dialog and the old one would otherwise stay on screen with no reference to
        // it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (FileUtils.isAppInstalled(this, "com.whatsapp")) {
                showPermissionDialog();
            }
        }

        // Without a network, both the ad container and its shimmer placeholder are hidden. Nothing
        // here shows them again when the network returns.
        if(!FileUtils.isNetworkAvailable(this))
        {
            this.adViewContainer.setVisibility(View.GONE);
            this.adShimmerView.setVisibility(View.GONE);
        }
    }
}
