package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.InterstitialAdManager;
import app.statuses.ProgressDialog2;
import app.download.VideoAnimatorListener;
import app.download.VideoDownloadAdListener;

import java.io.File;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one video whose path comes in the "save_video" intent extra, with a preview, an optional
 * banner ad, and a popup of repost, share and delete buttons.
 */
public class WhatsappVideoDownloadActivity extends AppCompatActivity {
    /**
     * Passed as the flags argument to getPackageInfo, so each lookup only asks whether the package
     * exists.
     */
    public static final int FLAG_NONE = 0;
    public FloatingActionButton deleteFab;
    public LinearLayout deleteLayout;
    public ImageView videoPreview;
    public AdView adView;
    public FrameLayout adContainer;
    public Bundle extras;
    /**
     * True while the repost, share and delete rows are expanded; each tap on popupFab flips it.
     */
    public boolean fabsExpanded = false;
    public FloatingActionButton popupFab;
    public RelativeLayout adFrame;
    public FloatingActionButton repostFab;
    public LinearLayout repostLayout;
    public LinearLayout shareLayout;
    public FloatingActionButton shareFab;
    /**
     * Stays null when the intent carries no "save_video" extra, and the preview load is then
     * skipped.
     */
    public String videoPath;
    public LinearLayout adProgressLayout;
    public ProgressDialog2 loadingDialog;
    public ImageView backArrow;
    public View adShimmer;
    public AppPreferences appPrefs;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_videos);
        appPrefs = new AppPreferences(this);
        adContainer = (FrameLayout) findViewById(R.id.adView);
        adProgressLayout = (LinearLayout) findViewById(R.id.ll_showAdsProgress);
        adShimmer = findViewById(R.id.ad_shrimmer);
        adFrame = (RelativeLayout) findViewById(R.id.adFrame);
        videoPreview = (ImageView) findViewById(R.id.save_imageVideo);
        loadingDialog = new ProgressDialog2(this);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        repostFab = (FloatingActionButton) findViewById(R.id.fabRepost);
        shareFab = (FloatingActionButton) findViewById(R.id.fabShare);
        deleteFab = (FloatingActionButton) findViewById(R.id.fabDelete);
        popupFab = (FloatingActionButton) findViewById(R.id.fabPopup);
        repostLayout = (LinearLayout) findViewById(R.id.linRepost);
        shareLayout = (LinearLayout) findViewById(R.id.linShare);
        deleteLayout = (LinearLayout) findViewById(R.id.linDelete);
        // The whole ad frame is hidden if ads were removed or no network is detected. This is
        // checked once, at creation.
        if (appPrefs.getRemoveAds() || !FileUtils.isNetworkAvailable(this)) {
            adFrame.setVisibility(View.GONE);
        } else {
            adFrame.setVisibility(View.VISIBLE);
            // Make the container visible again so the AdView added below can be seen.
            if (adContainer.getVisibility() == View.GONE) {
                adContainer.setVisibility(View.VISIBLE);
            }
            LayoutInflater inflater = getSystemService("layout_inflater") != null
                    ? (LayoutInflater) getSystemService("layout_inflater") : null;
            ShimmerFrameLayout shimmerLayout = ((RelativeLayout) inflater.inflate(R.layout.banner_shrimmer_layout, null))
                    .findViewById(R.id.banner_shimmer_layouts);
            shimmerLayout.startShimmer();


            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admobBanner));
            // Clears any earlier child so only this one AdView sits in the container.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().
                    build();
            // Adaptive banners take a width in dp, computed as widthPixels / density. For example,
            // 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            int adWidth = (int) (widthPixels / density);
            // The height is picked for the orientation at creation time and is not recomputed on
            // rotation here.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new VideoDownloadAdListener(this));
        }
        backArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first tap shows the three rows, turns the button 180 degrees and lifts each FAB by
        // its own dimen so they stack. The second tap reverses this.
        popupFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!fabsExpanded) {
                    fabsExpanded = true;
                    repostLayout.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    // This rotation is relative, while collapsing uses the absolute rotation(0),
                    // so the button always ends upright.
                    popupFab.animate().rotationBy(180.0f);
                    repostFab.animate().translationY(-getResources().getDimension(R.dimen.standard_12));
                    shareFab.animate().translationY(-getResources().getDimension(R.dimen.standard_23));
                    deleteFab.animate().translationY(-getResources().getDimension(R.dimen.standard_35));
                    return;
                }
                // Collapsing does not set the rows' visibility here. It only resets translations
                // and gives deleteLayout's animation a VideoAnimatorListener.
                fabsExpanded = false;
                popupFab.animate().rotation(0.0f);
                repostFab.animate().translationY(0.0f);
                shareFab.animate().translationY(0.0f);
                deleteFab.animate().translationY(0.0f);
                deleteLayout.animate().translationY(0.0f).
                        setListener(new VideoAnimatorListener(WhatsappVideoDownloadActivity.this));
            }
        });
        // Extras may be absent, and videoPath then keeps its null default.
        extras = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            videoPath = extras.getString("save_video");
        }
        if (videoPath != null) {
            com.bumptech.glide.Glide
                    .with(this)
                    .load(videoPath)
                    .into(videoPreview);

        }
        shareFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent videoShareIntent = new Intent("android.intent.action.SEND");
                    videoShareIntent.setType("video/mp4");
                    videoShareIntent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(WhatsappVideoDownloadActivity.this, videoPath));
                    startActivity(Intent.createChooser(videoShareIntent, "share"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Deleting asks for confirmation first, in DeleteConfirmListener.
        deleteFab.setOnClickListener(new DeleteConfirmListener(this));
        // The three package names are probed independently. NameNotFoundException means the
        // package is absent and leaves its flag false.
        repostFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                boolean isWhatsappInstalled = false;
                boolean isBusinessInstalled = false;
                boolean isGBWhatsappInstalled = false;
                try {
                    packageManager.getPackageInfo("com.whatsapp", FLAG_NONE);
                    isWhatsappInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                try {
                    packageManager.getPackageInfo("com.whatsapp.w4b", FLAG_NONE);
                    isBusinessInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                try {
                    packageManager.getPackageInfo("com.gbwhatsapp", FLAG_NONE);
                    isGBWhatsappInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // The intent sets no target package, so the chooser lists every app accepting
                // video/mp4; it opens once, whichever of the packages is installed.
                // ActivityNotFoundException shows a toast.
                if (isWhatsappInstalled) {
                    try {
                        try {
                            Intent videoReposterIntent = new Intent("android.intent.action.SEND");
                            videoReposterIntent.setType("video/mp4");
                            videoReposterIntent.putExtra("android.intent.extra.STREAM",
                                    FileUtils.statusUri(WhatsappVideoDownloadActivity.this, videoPath));
                            startActivity(Intent.createChooser(videoReposterIntent,
                                    "share"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WhatsappVideoDownloadActivity.this.getApplicationContext(),
                                    "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isBusinessInstalled) {
                    try {
                        try {
                            Intent videoReposterIntent = new Intent("android.intent.action.SEND");
                            videoReposterIntent.setType("video/mp4");
                            videoReposterIntent.putExtra("android.intent.extra.STREAM",
                                    FileUtils.statusUri(WhatsappVideoDownloadActivity.this, videoPath));
                            startActivity(Intent.createChooser(videoReposterIntent,
                                    "share"));

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WhatsappVideoDownloadActivity.this.getApplicationContext(),
                                    "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isGBWhatsappInstalled) {
                    try {
                        try {
                            Intent videoReposterIntent = new Intent("android.intent.action.SEND");
                            videoReposterIntent.setType("video/mp4");
                            videoReposterIntent.putExtra("android.intent.extra.STREAM"
                                    , FileUtils.statusUri(WhatsappVideoDownloadActivity.this, videoPath));
                            startActivity(Intent.createChooser(videoReposterIntent,
                                    "share"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WhatsappVideoDownloadActivity.this.getApplicationContext(),
                                    "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens the player with the same path under the "videoFull" extra. It is public with a View
     * parameter, the signature of a click handler.
     */
    public void PlayActivity(View view) {
        startActivity(new Intent(this, StatusSaverVideoPlayerActivity.class).putExtra("videoFull", videoPath));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // With ads enabled, the interstitial path runs instead of finish(), so closing depends on
        // InterstitialAdManager.
        if (!appPrefs.getRemoveAds()) {
            InterstitialAdManager.showInterstitial(this, adProgressLayout);
        } else {
            finish();
        }
    }
}
