/*
 * Hosts the business-app status browser: a three-page ViewPager2 with image, video and saved-file
 * fragments, a shortcut that launches the business app, and an optional adaptive banner. On
 * Android Q and later it asks the user to pick the business app's status folder through a dialog.
 * onActivityResult stores the granted tree URI in AppPreferences and sets the "bwpermission_key"
 * flag in FolderGrantPrefs. showPermissionDialog reads that flag, and it runs from onCreate and
 * again from every onResume, so the dialog keeps coming back until a folder ending in ".Statuses"
 * has been granted.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapters.TabPagerAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.download.BusinessAdListener;
import app.download.BusinessTabConfigurator;
import app.download.OpenBusinessFolderListener;
import app.download.BusinessPageLogger;
import app.businessstatus.ui.BusinessDownloadFragment;
import app.businessstatus.ui.BusinessImageFragment;
import app.businessstatus.ui.BusinessVideoFragment;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import prefs.FolderGrantPrefs;

public class BusinessActivity extends AppCompatActivity {
  /**
   * Set to this in onCreate before showPermissionDialog is first called; the dialog builder and
   * inflater take their context from it.
   */
  public BusinessActivity activity;
  
  public RelativeLayout adFrame;
  
  public FrameLayout adContainer;
  
  public View adShimmer;
  
  public AdView bannerAdView;
  
  /**
   * Replaced with a new dialog on every showPermissionDialog call, so onResume can only dismiss
   * the instance built most recently.
   */
  public AlertDialog permissionDialog;
  
  public AppPreferences appHelper;
  
  public TabPagerAdapter pagerAdapter;
  
  public FolderGrantPrefs prefsHelper;
  
  public RelativeLayout relBWappIcon;
  
  public RelativeLayout relGoBack;
  
  public TabLayout tabLayout;
  
  public ViewPager2 viewPagerWapp;
  
  /**
   * Builds a fresh dialog on each call and wires its Allow button to OpenBusinessFolderListener,
   * which gets this activity. The stored grant flag then decides the outcome: while it is false
   * the dialog is shown, and once it is true the new dialog is dismissed without ever appearing.
   */
  public final void showPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    // android.R.id.content only supplies layout params, since attachToRoot is
    // false.
    ViewGroup viewGroup = findViewById(android.R.id.content);
    LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
    View view = layoutInflater.inflate(R.layout.custom__layout_permission_dialog, viewGroup, false);
    Button button = (Button)view.findViewById(R.id.buttonAllow);
    builder.setView(view);
    this.permissionDialog = builder.create();
    button.setOnClickListener(new OpenBusinessFolderListener(this));
    if (!Boolean.valueOf(this.prefsHelper.sharedPreferences.getBoolean("bwpermission_key", false)).booleanValue()) {
      this.permissionDialog.show();
    } else {
      this.permissionDialog.dismiss();
    } 
  }
  
  @Override
  @SuppressLint({"WrongConstant"})
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A non-OK result under request code 320 only shows a failure toast. An OK result with data,
    // whatever its request code, including 320, falls through to the folder check below.
    if (requestCode == 320 && resultCode != RESULT_OK) {
      Toast.makeText(this, "Update Failed", Toast.LENGTH_LONG).show();
    } else if (resultCode == RESULT_OK && data != null) {
      Uri uri = data.getData();
      // Only a picked path ending in ".Statuses" is accepted. Any other folder, or a result without
      // one, is ignored and the flag stays false, so the dialog comes back on the next resume.
      if (uri != null && uri.getPath().endsWith(".Statuses")) {
        // The read and write grant is made persistent so it outlives a restart,
        // because the stored flag stops the dialog from being offered again.
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // apply() writes the flag asynchronously; the next showPermissionDialog reads it through
        // the same preferences helper, so it sees the new value at once.
        FolderGrantPrefs preferenceManager = this.prefsHelper;
        preferenceManager.editor.putBoolean("bwpermission_key", true);
        preferenceManager.editor.apply();
        // Kept in static fields of AppPreferences so other screens can read the granted tree
        // without passing it along.
        AppPreferences.businessTreeUri = uri;
        AppPreferences.externalAppOpened = true;
        Log.d("lolo", "onActivityResult: " + uri);
      } 
    } 
  }
  
  @Override
  public final void onBackPressed() {
    // When this screen is the only activity in its task, HomeActivity is started first, so going
    // back lands on the home screen instead of leaving the app.
    if (isTaskRoot())
      startActivity(new Intent(this, HomeActivity.class)); 
    super.onBackPressed();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_business);
    this.appHelper = new AppPreferences(this);
    this.adShimmer = findViewById(R.id.ad_shrimmer);
    this.adContainer = (FrameLayout)findViewById(R.id.adView);
    CardView cardView = (CardView)findViewById(R.id.cvHelper);
    RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.rel_btn_install);
    this.adFrame = (RelativeLayout)findViewById(R.id.adFrame);
    // Both activity and prefsHelper must be assigned before showPermissionDialog runs below,
    // because that method reads both of them.
    this.activity = this;
    this.prefsHelper = new FolderGrantPrefs(this);
    // Below Android Q no folder grant is requested at all. On Q and later the dialog is offered
    // only when the business app package is installed; otherwise a toast asks the user to
    // register.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (FileUtils.isAppInstalled(this, "com.whatsapp.w4b")) {
        showPermissionDialog();
      } else {
        Toast.makeText(getApplicationContext(), "Your BusinessWhatsapp is not installed, Please Register your account", Toast.LENGTH_LONG).show();
      } 
    } 
    this.relGoBack = (RelativeLayout)findViewById(R.id.relGoBack);
    this.relBWappIcon = (RelativeLayout)findViewById(R.id.relBWappIcon);
    this.viewPagerWapp = (ViewPager2)findViewById(R.id.viewpager_wapp);
    this.tabLayout = (TabLayout)findViewById(R.id.tablayout);
    // Fragments are appended in page order: images at 0, videos at 1, saved files at 2.
    // BusinessTabConfigurator labels the tabs by that position.
    this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
    BusinessImageFragment businessImageFragment = new BusinessImageFragment();
    String tabTitle = getResources().getString(R.string.txtImages);
    this.pagerAdapter.fragments.add(businessImageFragment);
    BusinessVideoFragment businessVideoFragment = new BusinessVideoFragment();
    tabTitle = getResources().getString(R.string.txtVid);
    pagerAdapter.fragments.add(businessVideoFragment);
    BusinessDownloadFragment businessDownloadFragment = new BusinessDownloadFragment();
    tabTitle = getResources().getString(R.string.txtGall);
    pagerAdapter.fragments.add(businessDownloadFragment);
    this.viewPagerWapp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    this.viewPagerWapp.setAdapter(this.pagerAdapter);
    (new TabLayoutMediator(this.tabLayout, this.viewPagerWapp, new BusinessTabConfigurator(this))).attach();
    BusinessPageLogger pageChangeLogger = new BusinessPageLogger();
    viewPagerWapp.registerOnPageChangeCallback(pageChangeLogger);
    // The "video" extra is checked first, so an intent carrying both extras opens the video page.
    // With neither extra the pager stays on page 0.
    if (getIntent() != null)
      if (getIntent().getBooleanExtra("video", false)) {
        this.viewPagerWapp.setCurrentItem(1);
      } else if (getIntent().getBooleanExtra("images", false)) {
        this.viewPagerWapp.setCurrentItem(0);
      }  
    this.relGoBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            BusinessActivity.this.onBackPressed();
          }
        });
    this.relBWappIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (FileUtils.isAppInstalled(BusinessActivity.this, "com.whatsapp.w4b")) {
              FileUtils.openBusinessWhatsApp(BusinessActivity.this);
            } else {
              Toast.makeText(BusinessActivity.this.getApplicationContext(), "Your BusinessWhatsapp is not installed!", Toast.LENGTH_LONG).show();
            } 
          }
        });
    // The banner is built only when ads have not been removed and a network is available; in every
    // other case the whole ad frame is hidden.
    if (!this.appHelper.getRemoveAds() && FileUtils.isNetworkAvailable(this)) {
      if (this.adFrame.getVisibility() == View.GONE)
        this.adFrame.setVisibility(View.VISIBLE);
      LayoutInflater inflater = null;
      if (getSystemService("layout_inflater") != null)
        inflater = (LayoutInflater)getSystemService("layout_inflater"); 
      relativeLayout = (RelativeLayout)inflater.inflate(R.layout.banner_shrimmer_layout, null);
      ((ShimmerFrameLayout)relativeLayout.findViewById(R.id.banner_shimmer_layouts)).startShimmer();
      if (this.adShimmer.getVisibility() == View.GONE)
        this.adShimmer.setVisibility(View.VISIBLE); 
      this.bannerAdView = new AdView(this);
      this.bannerAdView.setAdUnitId(getResources().getString(R.string.admobBanner));
      this.adContainer.removeAllViews();
      this.adContainer.addView(this.bannerAdView);
      AdRequest adRequest = (new AdRequest.Builder()).build();
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getMetrics(displayMetrics);
      // The adaptive banner width is given in dp: for example, 1080 px at density 2.75 gives
      // 392.7, cast down to 392.
      AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(displayMetrics.widthPixels / displayMetrics.density));
      this.bannerAdView.setAdSize(adSize);
      this.bannerAdView.loadAd(adRequest);
      this.bannerAdView.setAdListener(new BusinessAdListener(this));
    } else {
      this.adFrame.setVisibility(View.GONE);
    } 
  }
  
  @Override
  public final void onResume() {
    // After onCreate, this dismisses the dialog onCreate just showed, and showPermissionDialog
    // then builds and shows a new one while the grant flag is still false.
    Dialog dialog = this.permissionDialog;
    if (dialog != null && dialog.isShowing())
      this.permissionDialog.dismiss(); 
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FileUtils.isAppInstalled(this, "com.whatsapp.w4b"))
      showPermissionDialog(); 
    // Losing the network hides only the container and shimmer; adFrame keeps whatever visibility
    // onCreate gave it.
    if (!FileUtils.isNetworkAvailable(this)) {
      this.adContainer.setVisibility(View.GONE);
      this.adShimmer.setVisibility(View.GONE);
    } 
    super.onResume();
  }
}
