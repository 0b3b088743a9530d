package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager.widget.ViewPager;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapters.ImagePagerAdapter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import app.download.DownloadAdListener;
import app.businessstatus.ui.FileScanRunnable;
import app.businessstatus.ui.ListSetupRunnable;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.InterstitialAdManager;
import app.statuses.ProgressDialog2;
import app.statuses.StatusItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the shared AppPreferences.downloadedItems list, with a
 * share/repost/delete FAB menu and an optional banner ad. saveMode records which saved-status
 * folder the list came from, so it can be reloaded after a delete.
 */
public class WhatsappDownloadActivity extends AppCompatActivity {
    public static final int START_INDEX = 0;
    public final Handler handler = new Handler();

    public AppPreferences adManager;
    public AdView adView;
    public RelativeLayout adFrame;
    public FrameLayout adContainer;
    public LinearLayout adProgressLayout;
    public LinearLayout repostLayout;
    public LinearLayout shareLayout;
    public LinearLayout deleteLayout;
    public FloatingActionButton repostFab;
    public FloatingActionButton shareFab;
    public FloatingActionButton deleteFab;
    public FloatingActionButton popupFab;
    public boolean fabMenuOpen = false;
    public ViewPager viewPager;
    public ArrayList statusList = new ArrayList<>();
    public StatusItem currentItem;
    public File statusDirectory;
    public ImageView goBackButton;
    public ProgressDialog2 loadingDialog;
    public int screenHeight = 0;
    public int screenWidth = 0;
    public Bundle extras;
    public String saveExtra;
    public int position;
    public String savedFilePath = "";
    public int saveMode = 0;
    public View adShimmer;
    public RelativeLayout videoIconButton;
    public String videoPath;
    public ActivityResultLauncher deleteLauncher;

    public WhatsappDownloadActivity() {
        final ActivityResultContracts.StartIntentSenderForResult deleteRequestContract = new ActivityResultContracts.StartIntentSenderForResult();
        // The launcher is registered while the activity is being constructed. Androidx only
        // accepts registration before the activity reaches STARTED, so this must not move to a
        // later callback.
        deleteLauncher = registerForActivityResult(
                deleteRequestContract, new ActivityResultCallback() {
                    @Override
                    public final void onActivityResult(Object result) {
                        ActivityResult activityResult = (ActivityResult) result;
                        // Any result but RESULT_OK, including a cancelled system
                        // prompt, only shows the failure toast.
                        if (activityResult.getResultCode() == RESULT_OK) {
                            // Deletion successful
                            MediaScannerConnection.scanFile(WhatsappDownloadActivity.this, new String[]{
                                            savedFilePath},
                                    null, new MediaScanLogger());
                            // saveMode 1 reloads the WhatsApp folder and 2 reloads the Business
                            // folder. 0 (the "GBSave" entry or no extra) reloads nothing.
                            int mode = saveMode;
                            if (mode == 1) {
                                loadWhatsappStatuses(WhatsappDownloadActivity.this);
                            } else if (mode == 2) {
                                loadBusinessStatuses(WhatsappDownloadActivity.this);
                            }
                            Toast.makeText(getApplicationContext(), "Deleted successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to delete!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void loadWhatsappStatuses(WhatsappDownloadActivity activity) {
        File file;
        // The shared list is emptied before the background scan refills it. Until then, the pager
        // and page listener see an empty list.
        AppPreferences.downloadedItems.clear();
        activity.viewPager.getAdapter().notifyDataSetChanged();
        activity.statusList = new ArrayList();
        // This folder choice must match the one in onCreate for "WSave". API 30+ uses Pictures,
        // API 29 uses DCIM, and older versions use FileUtils.savePath when it is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver");
        } else if (FileUtils.savePath != null) {
            file = new File(FileUtils.savePath);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses");
        }
        activity.statusDirectory = file;
        if (file.exists()) {
            // Scanning runs on a new thread, so the list is filled after this method returns.
            new Thread(new ListSetupRunnable(1, activity)).start();
        } else {
            // With no saved folder there is nothing to show, so the screen closes.
            activity.finish();
        }
    }

    public static void loadBusinessStatuses(WhatsappDownloadActivity activity) {
        File file;
        AppPreferences.downloadedItems.clear();
        activity.viewPager.getAdapter().notifyDataSetChanged();
        activity.statusList = new ArrayList();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver");
        } else if (FileUtils.saveDir != null) {
            file = new File(FileUtils.saveDir);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses/BusinessWhatsapp");
        }
        activity.statusDirectory = file;
        // Unlike loadWhatsappStatuses, a missing folder leaves the activity open.
        if (file.exists()) {
            new Thread(new FileScanRunnable(1, activity)).start();
        }
    }

    /**
     * Rebuilds the adapter from the current shared list. The screen closes on an empty list only
     * when the loading dialog was still showing.
     */
    public final void refreshPager() {
        try {
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, AppPreferences.downloadedItems, this.screenHeight, this.screenWidth);
            this.viewPager.setAdapter(pagerAdapter);
            ProgressDialog2 loader = this.loadingDialog;
            if (loader != null && loader.dialog.isShowing()) {
                this.loadingDialog.dialog.dismiss();
                if (AppPreferences.downloadedItems.size() == 0) {
                    finish();
                }
            }
        } catch (IllegalStateException e) {
            Log.e("lolo", "IllegalStateException caught: " + e.getMessage());
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_images);
        this.adManager = new AppPreferences(this);
        this.videoIconButton = (RelativeLayout) findViewById(R.id.ivVideoIconClick);
        adContainer = findViewById(R.id.adView);
        adProgressLayout = findViewById(R.id.ll_showAdsProgress);
        adShimmer = findViewById(R.id.ad_shrimmer);
        adFrame = findViewById(R.id.adFrame);

        viewPager = (ViewPager) findViewById(R.id.hackyViewPager1);
        repostFab = (FloatingActionButton) findViewById(R.id.fabRepost);
        shareFab = (FloatingActionButton) findViewById(R.id.fabShare);
        deleteFab = (FloatingActionButton) findViewById(R.id.fabDelete);
        popupFab = (FloatingActionButton) findViewById(R.id.fabPopup);
        repostLayout = (LinearLayout) findViewById(R.id.linRepost);
        shareLayout = (LinearLayout) findViewById(R.id.linShare);
        deleteLayout = (LinearLayout) findViewById(R.id.linDelete);
        goBackButton = (ImageView) findViewById(R.id.galleryGoBack);
        loadingDialog = new ProgressDialog2(this);

        // The whole ad frame is hidden when ads were removed or there is no network.
        if (adManager.getRemoveAds() || !FileUtils.isNetworkAvailable(WhatsappDownloadActivity.this)) {
            adFrame.setVisibility(View.GONE);

        }else {
            adFrame.setVisibility(View.VISIBLE);

            if(adContainer.getVisibility() == View.GONE) {
                adContainer.setVisibility(View.VISIBLE);
            }

            final LayoutInflater inflater = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null)
                    ? (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;


            View shimmerLayout = inflater.inflate(R.layout.banner_shrimmer_layout, null);

            ShimmerFrameLayout shimmerFrame = shimmerLayout.findViewById(R.id.banner_shimmer_layouts);


            shimmerFrame.startShimmer();

            this.adView = new AdView(this);
            this.adView.setAdUnitId(getResources().getString(R.string.admobBanner));
            // Clears the container first so only one AdView sits in it.
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder().build();


            Display display = getWindowManager().getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in dp for the adaptive banner, e.g. 1080 px / density 2.75 = 392 dp.
            int adWidth = (int) (widthPixels / density);


            // Ad width is the full screen width in dp.

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);


            this.adView.loadAd(adRequest);
            this.adView.setAdListener(new DownloadAdListener(this));
        }
        popupFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!WhatsappDownloadActivity.this.fabMenuOpen) {
                    fabMenuOpen = true;
                    repostLayout.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);

                    // Each FAB moves up by a larger dimen, so the three end up stacked above the
                    // popup button. collapseFabMenu returns them to 0.
                    popupFab.animate().rotationBy(180.0f);
                    repostFab.animate().translationY((-getResources().getDimension(R.dimen.standard_12)));
                    shareFab.animate().translationY((-getResources().getDimension(R.dimen.standard_23)));
                    deleteFab.animate().translationY((-getResources().getDimension(R.dimen.standard_35)));
                } else {
                    collapseFabMenu();
                }
            }
        });
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WhatsappDownloadActivity.this.onBackPressed();
            }
        });
        if (getIntent() != null) {
            Intent intent = getIntent();
            this.extras = getIntent().getExtras();

            // Screen size in pixels is passed to the adapter when it is built below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            if (this.extras != null) {
                this.saveExtra = intent.getStringExtra("saveExtra");
                // "WSave" selects saveMode 1 and "BSave" selects 2. "GBSave" only reads the
                // position, so saveMode stays 0.
                if ("WSave".equals(this.saveExtra)) {
                    try {
                        // getInt gives 0 when "StringPos" is absent, which opens the first page.
                        this.position = this.extras.getInt("StringPos");
                        this.saveMode = 1;
                        File defaultDir;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            defaultDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver");
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            defaultDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver");
                        } else if (FileUtils.savePath != null) {
                            defaultDir = new File(FileUtils.savePath);
                        } else {
                            defaultDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses");
                        } this.savedFilePath = defaultDir.getAbsolutePath();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("BSave".equals(this.saveExtra)) {
                    try {
                        this.position = this.extras.getInt("StringPos");
                        this.saveMode = 2;

                        File defaultDir;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            defaultDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver");
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            defaultDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver");
                        } else if (FileUtils.saveDir != null) {
                            defaultDir = new File(FileUtils.saveDir);
                        } else {
                            defaultDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses/BusinessWhatsapp");
                        }

                        this.savedFilePath = defaultDir.getAbsolutePath();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("GBSave".equals(this.saveExtra)) {
                    try {
                        this.position = this.extras.getInt("StringPos");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
            } catch (IllegalStateException e) {
                Log.e("lolo", "IllegalStateException caught: " + e.getMessage());
            }
            try {
                // setCurrentItem runs after setAdapter because the pager needs an adapter to
                // select a page. ViewPager clamps an out-of-range position to the list.
                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, AppPreferences.downloadedItems, this.screenHeight, this.screenWidth);
                this.viewPager.setAdapter(pagerAdapter);
                this.viewPager.setCurrentItem(this.position);
            } catch (IllegalStateException e) {
                Log.e("lolo", "IllegalStateException caught: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
        // Dismissing a still-showing dialog here keeps its window from outliving the activity.
        try {
            ProgressDialog2 loader = this.loadingDialog;
            if (loader != null && loader.dialog.isShowing()) {
                this.loadingDialog.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the menu and still goes on to leave the screen in the same press.
        if (this.fabMenuOpen) {
            collapseFabMenu();
        }

        try {
            ViewPager pager = this.viewPager;
            if (pager != null) {
                // The adapter is detached before leaving.
                pager.setAdapter(null);
            }

            // With ads enabled, InterstitialAdManager is handed the progress layout. finish() is
            // called here only when ads are removed.
            if (!adManager.getRemoveAds()) {

                InterstitialAdManager.showInterstitial(WhatsappDownloadActivity.this,adProgressLayout);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void collapseFabMenu() {
        this.fabMenuOpen = false;
        this.popupFab.animate().rotation(0.0f);
        this.repostFab.animate().translationY(0.0f);
        this.shareFab.animate().translationY(0.0f);
        this.deleteFab.animate().translationY(0.0f);
        // onAnimationEnd re-checks fabMenuOpen. If the menu was reopened during the collapse, the
        // option layouts stay visible.
        this.deleteLayout.animate().translationY(0.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (!WhatsappDownloadActivity.this.fabMenuOpen) {
                    repostLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The public void (View) signature is the form an XML onClick attribute requires. videoPath is
     * whatever the page listener last stored.
     */
    public void PlayActivity(View view) {
        startActivity(new Intent(this, StatusSaverVideoPlayerActivity.class)
                .putExtra("videoFull",videoPath));
    }

    /**
     * Keeps activity.position, the video button and the FAB click listeners in step with the pager's
     * current page.
     */
    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
       public final WhatsappDownloadActivity activity;

       @Override
       public final void onPageSelected(int position) {
          Log.d("lolo", "onPageSelected: " + position);
          this.activity.position = position;
          Log.d("lolo", "onPageSelectedPos: " + this.activity.position);
       }

       @Override
       public final void onPageScrollStateChanged(int state) {
       }

       public PageChangeListener(WhatsappDownloadActivity activity) {
          this.activity = activity;
       }

       @Override
       public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // Index position reads the shared list directly, so it must be within downloadedItems.
          this.activity.currentItem = (StatusItem) AppPreferences.downloadedItems.get(position);
          Log.d("lolo", "onPageScrolled: ");
          // Only ".mp4" files show the video button and update videoPath. Other pages leave the old
          // videoPath in place.
          if (AppPreferences.downloadedItems == null || !((StatusItem) AppPreferences.downloadedItems.get(position)).file.getAbsolutePath().endsWith(".mp4")) {
             this.activity.videoIconButton.setVisibility(View.GONE);
          } else {
             this.activity.videoIconButton.setVisibility(View.VISIBLE);
             this.activity.videoPath = ((StatusItem) AppPreferences.downloadedItems.get(position)).file.getAbsolutePath();
          }

          // New listeners are installed on every call, so the listeners always refer to this page
          // listener.
          this.activity.shareFab.setOnClickListener(new ShareFabClickListener(this));
          this.activity.repostFab.setOnClickListener(new WhatsappShareClickListener(this));
          this.activity.deleteFab.setOnClickListener(new MediaStoreDeleteClickListener(this));
       }
    }
}
