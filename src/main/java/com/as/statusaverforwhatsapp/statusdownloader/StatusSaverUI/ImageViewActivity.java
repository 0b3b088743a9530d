/*
 * Shows status images full-screen in a ViewPager, loading them from one of two sources chosen by
 * the "ISNEWFROM" extra. A background thread fills mediaList; which loader task it runs depends on
 * whether that source's status directory exists, and each task receives the screen size. A page
 * listener rebinds the share, repost and download buttons to the item under the current page, and
 * a popup button slides those three in and out, with fabMenuOpen tracking the menu state. The
 * helper methods save a bitmap as a JPEG through MediaStore, or insert it into MediaStore and send
 * it through a share chooser. Back shows an interstitial unless ads are removed.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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

import androidx.viewpager.widget.ViewPager;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import app.download.DownloadClickListener;
import app.download.ImageAdListener;
import app.download.PostWhatsappSelectionTask;
import app.download.PostBusinessSelectionTask;
import app.download.LoadWhatsappImagesTask;
import app.download.LoadBusinessImagesTask;
import app.download.ShareImageClickListener;
import app.download.WhatsappShareClickListener;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.InterstitialAdManager;
import app.statuses.StatusItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class ImageViewActivity extends AppCompatActivity {
  public AppPreferences appHelper;
  
  public AdView bannerAdView;
  
  public FloatingActionButton fabDownload;
  
  public FloatingActionButton fabPopup;
  
  public FloatingActionButton fabRepost;
  
  public FloatingActionButton fabShare;
  
  /**
   * True while the three action buttons are slid out; both the popup toggle and closeFabMenu read
   * and write it.
   */
  public boolean fabMenuOpen;
  
  public FrameLayout adContainer;
  
  public RelativeLayout adFrame;
  
  public View adShimmer;
  
  public ViewPager viewPager;
  
  public final Handler handler = new Handler();
  
  public ImageView goBackButton;
  
  /**
   * 3 for the whatsappTag source, 4 for the businessTag source; it stays 0 when the extra matches neither.
   */
  public int mediaType;
  
  public LinearLayout layoutDownload;
  
  public LinearLayout layoutRepost;
  
  public LinearLayout layoutShare;
  
  /**
   * Filled by the loader tasks started in onCreate; the page listener indexes it by pager
   * position.
   */
  public ArrayList<StatusItem> mediaList = new ArrayList<>();
  
  public LinearLayout progressLayout;
  
  /**
   * Start position taken from the "My_Image" or "My_Business_Image" extra, 0 when absent; the
   * loader tasks can read it.
   */
  public int imageIndex;

  /**
   * Read by the loader tasks; nothing sets it.
   */
  public static int defaultValue;

  /**
   * The pager's page listener; the FAB listeners it binds reach the screen through activity.
   */
  public abstract static class PageHandler implements ViewPager.OnPageChangeListener {
    public final ImageViewActivity activity;

    public PageHandler(ImageViewActivity activity) {
      this.activity = activity;
    }
  }
  
  @Override
  @SuppressLint("CommitPrefEdits")
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_view);
    this.goBackButton = (ImageView)findViewById(R.id.wappGoBack);
    this.viewPager = (ViewPager)findViewById(R.id.hackyViewPager1);
    this.appHelper = new AppPreferences(this);
    this.progressLayout = (LinearLayout)findViewById(R.id.ll_showAdsProgress);
    this.adContainer = (FrameLayout)findViewById(R.id.adView);
    this.adShimmer = findViewById(R.id.ad_shrimmer);
    this.adFrame = (RelativeLayout)findViewById(R.id.adFrame);
    this.fabRepost = (FloatingActionButton)findViewById(R.id.fabRepost);
    this.fabShare = (FloatingActionButton)findViewById(R.id.fabShare);
    this.fabDownload = (FloatingActionButton)findViewById(R.id.fabDownload);
    this.fabPopup = (FloatingActionButton)findViewById(R.id.fabPopup);
    this.layoutRepost = (LinearLayout)findViewById(R.id.linRepost);
    this.layoutShare = (LinearLayout)findViewById(R.id.linShare);
    this.layoutDownload = (LinearLayout)findViewById(R.id.linDownload);
    this.viewPager = (ViewPager)findViewById(R.id.hackyViewPager1);
    getSharedPreferences("StatusSaver", MODE_PRIVATE).edit();
    this.fabPopup.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Opening rotates the popup button by 180 degrees relative to its current angle and
            // lifts the buttons by growing amounts (standard_12, standard_23, standard_35), so
            // they stack above it. Closing goes through closeFabMenu, which resets the rotation to
            // an absolute 0.
            if (!ImageViewActivity.this.fabMenuOpen) {
              ImageViewActivity.this.fabMenuOpen = true;
              ImageViewActivity.this.layoutRepost.setVisibility(View.VISIBLE);
              ImageViewActivity.this.layoutShare.setVisibility(View.VISIBLE);
              ImageViewActivity.this.layoutDownload.setVisibility(View.VISIBLE);
              ImageViewActivity.this.fabPopup.animate().rotationBy(180.0F);
              ImageViewActivity.this.fabRepost.animate().translationY(-ImageViewActivity.this.getResources().getDimension(R.dimen.standard_12));
              ImageViewActivity.this.fabShare.animate().translationY(-ImageViewActivity.this.getResources().getDimension(R.dimen.standard_23));
              ImageViewActivity.this.fabDownload.animate().translationY(-ImageViewActivity.this.getResources().getDimension(R.dimen.standard_35));
            } else {
              ImageViewActivity.this.closeFabMenu();
            } 
          }
        });
    // Read once here and handed to whichever loader task runs below.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenHeight = displayMetrics.heightPixels;
    int screenWidth = displayMetrics.widthPixels;
    if (getIntent() != null) {
      Intent intent = getIntent();
      String source = intent.getStringExtra("ISNEWFROM");
      // The constant is on the left, so a missing extra (null) just matches neither branch, and no
      // loader starts.
      if (AppPreferences.whatsappTag.equals(source)) {
        this.imageIndex = intent.getIntExtra("My_Image", 0);
        Log.d("lolo", "Whatsapp" + this.imageIndex);
        this.mediaType = 3;
        // If the status directory exists its files are listed directly; otherwise
        // PostWhatsappSelectionTask runs instead. Either way the work is done off the main thread.
        if (FileUtils.statusesDir.exists()) {
          (new Thread(new LoadWhatsappImagesTask(this, screenHeight, screenWidth))).start();
        } else {
          (new Thread(new PostWhatsappSelectionTask(this, screenHeight, screenWidth))).start();
        } 
      } else if (AppPreferences.businessTag.equals(source)) {
        Log.d("ContentValues", "Business Whatsapp1");
        this.imageIndex = intent.getIntExtra("My_Business_Image", 0);
        Log.d("liil", "onCreate: " + this.imageIndex);
        this.mediaType = 4;
        // Same choice for the business source, keyed on FileUtils.businessStatusesDir.
        if (FileUtils.businessStatusesDir.exists()) {
          Log.d("TAG", "getImagesListDirectory: ");
          (new Thread(new LoadBusinessImagesTask(this, screenHeight, screenWidth))).start();
        } else {
          (new Thread(new PostBusinessSelectionTask(this, screenHeight, screenWidth))).start();
        } 
      } 
      try {
        // The anonymous subclass inherits PageHandler's activity field. Inside its methods "this"
        // is the handler, and that handler is what each click listener receives.
        this.viewPager.addOnPageChangeListener(new PageHandler(this) {
              @Override
              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page moves, with position as the
                // leftmost visible page. Each call replaces all three click listeners, so they
                // always act on the item being shown.
                StatusItem statusItem = ImageViewActivity.this.mediaList.get(position);
                String url = statusItem.url;
                FileUtils.statusName(url);
                ImageViewActivity.this.fabShare.setOnClickListener(new ShareImageClickListener(this, statusItem));
                ImageViewActivity.this.fabRepost.setOnClickListener(new WhatsappShareClickListener(this, statusItem));
                // The file name is the last segment of the path or of the decoded document id.
                ImageViewActivity.this.fabDownload.setOnClickListener(new DownloadClickListener(this, statusItem, FileUtils.statusName(url)));
              }
              
              @Override
              public void onPageScrollStateChanged(int state) {}
              
              @Override
              public void onPageSelected(int position) {}
            });
      } catch (IllegalStateException illegalStateException) {
        Log.e("lolo", "IllegalStateException caught: " + illegalStateException.getMessage());
      } 
    } else {
      Log.d("lolo", "ExtrasNull: ");
    } 
    // Same banner setup as the other status screens: it is shown only without ad removal and with
    // a network, and the adaptive width is pixels divided by density.
    if (!this.appHelper.getRemoveAds() && FileUtils.isNetworkAvailable(this)) {
      this.adFrame.setVisibility(View.VISIBLE);
      if (this.adContainer.getVisibility() == View.GONE)
        this.adContainer.setVisibility(View.VISIBLE); 
      LayoutInflater inflater = null;
      if (getSystemService("layout_inflater") != null)
        inflater = (LayoutInflater)getSystemService("layout_inflater"); 
      RelativeLayout shimmerLayout = (RelativeLayout)inflater.inflate(R.layout.banner_shrimmer_layout, null);
      ((ShimmerFrameLayout)shimmerLayout.findViewById(R.id.banner_shimmer_layouts)).startShimmer();
      this.bannerAdView = new AdView(this);
      this.bannerAdView.setAdUnitId(getResources().getString(R.string.admobBanner));
      this.adContainer.removeAllViews();
      this.adContainer.addView(this.bannerAdView);
      AdRequest adRequest = (new AdRequest.Builder()).build();
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics bannerMetrics = new DisplayMetrics();
      display.getMetrics(bannerMetrics);
      AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(bannerMetrics.widthPixels / bannerMetrics.density));
      this.bannerAdView.setAdSize(adSize);
      this.bannerAdView.loadAd(adRequest);
      this.bannerAdView.setAdListener(new ImageAdListener(this));
    } else {
      this.adFrame.setVisibility(View.GONE);
    } 
    this.goBackButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ImageViewActivity.this.onBackPressed();
          }
        });
    Log.d("lolo", "onCreate: " + this.imageIndex);
  }
  
  @Override
  public final void onDestroy() {
    // destroy() releases the banner's resources once the activity is gone.
    super.onDestroy();
    if (this.bannerAdView != null)
      this.bannerAdView.destroy();
  }
  
  @Override
  public final void onBackPressed() {
    // The menu is collapsed first, so its buttons are not left slid out while the screen leaves.
    if (this.fabMenuOpen)
      closeFabMenu(); 
    try {
      // Detaching the adapter before leaving drops the pager's pages. Only the ad-free path calls
      // finish() here; the other path hands progressLayout to InterstitialAdManager, and
      // super.onBackPressed is never called.
      if (this.viewPager != null)
        this.viewPager.setAdapter(null); 
      if (!this.appHelper.getRemoveAds()) {
        InterstitialAdManager.showInterstitial(this, this.progressLayout);
      } else {
        finish();
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }

  /**
   * Every view is animated back to its resting position. The three rows are hidden only when the
   * animation ends, and only if the menu was not reopened in the meantime.
   */
  public final void closeFabMenu() {
    this.fabMenuOpen = false;
    this.fabPopup.animate().rotation(0);
    this.fabRepost.animate().translationY(0.0F);
    this.fabShare.animate().translationY(0.0F);
    this.fabDownload.animate().translationY(0.0F);
    // The listener sits only on layoutDownload's animator, so its end callback alone decides when
    // the rows become GONE.
    this.layoutDownload.animate().translationY(0.0F).setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationCancel(Animator animator) {}
          
          @Override
          public void onAnimationEnd(Animator animator) {
            if (!ImageViewActivity.this.fabMenuOpen) {
              ImageViewActivity.this.layoutRepost.setVisibility(View.GONE);
              ImageViewActivity.this.layoutShare.setVisibility(View.GONE);
              ImageViewActivity.this.layoutDownload.setVisibility(View.GONE);
            } 
          }
          
          @Override
          public void onAnimationRepeat(Animator animator) {}
          
          @Override
          public void onAnimationStart(Animator animator) {}
        });
  }
  
  /**
   * Returns true for the two app package names without asking the package manager. Any other name
   * counts as installed only if getPackageInfo finds it; the activity argument is not used.
   */
  public static boolean isPackageInstalled(ImageViewActivity activity, String packageName, PackageManager packageManager) {
    if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b"))
      return true; 
    try {
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      return false;
    } 
  }
  
  /**
   * Runs only on Android Q and later; on older versions nothing is written and no toast appears.
   * On Q the image goes into DCIM, and on later versions into Pictures, under "Business Status
   * Saver". The bitmap is encoded as JPEG at quality 100 into the row that insert created, and any
   * failure, including a null URI, ends in the "Image Not Saved" toast.
   */
  public final void saveBusinessImage(Bitmap bitmap, String fileName) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", "image/*");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
          // fileName is reused as the relative path only after the display name has been
          // stored.
          fileName = Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver";
        } else {
          fileName = Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver";
        } 
        contentValues.put("relative_path", fileName);
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        FileOutputStream fileOutputStream = (FileOutputStream)contentResolver.openOutputStream(uri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.close();
        Toast.makeText(getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_SHORT).show();
      } 
    } catch (Exception exception) {
      Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
      Log.d("onBtnSavePng", exception.toString());
    } 
  }
  
  /**
   * Same flow as saveBusinessImage with the folder "Whatsapp Status Saver". fileName is again used
   * as the display name before it is overwritten with the relative path.
   */
  public final void saveWhatsappImage(Bitmap bitmap, String fileName) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", "image/*");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
          fileName = Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver";
        } else {
          fileName = Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver";
        } 
        contentValues.put("relative_path", fileName);
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        FileOutputStream fileOutputStream = (FileOutputStream)contentResolver.openOutputStream(uri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.close();
        Toast.makeText(getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_SHORT).show();
      } 
    } catch (Exception exception) {
      Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
      Log.d("onBtnSavePng", exception.toString());
    } 
  }
  
  /**
   * Writes the bitmap into the shared image store with insertImage, then sends the returned
   * content URI as EXTRA_STREAM through a chooser. The title is "IMG_" followed by the current
   * date's string form on Q and later, and "Share" below Q. NEW_TASK lets the chooser start from
   * the given activity. Exceptions are only logged.
   */
  public static void shareImage(ImageViewActivity activity, Bitmap bitmap) {
    try {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setType("image/*");
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
      ContentResolver contentResolver;
      String title;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentResolver = activity.getContentResolver();
        title = "IMG_" + Calendar.getInstance().getTime();
      } else {
        contentResolver = activity.getContentResolver();
        title = "Share";
      } 
      String url = MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, null);
      intent.putExtra("android.intent.extra.STREAM", Uri.parse(url));
      activity.startActivity(Intent.createChooser(intent, "Select"));
    } catch (Exception exception) {
      exception.printStackTrace();
      String message = exception.getMessage();
      Log.d("lolo", "Error : " + message);
    } 
  }
  
  /**
   * Same as shareImage except that setPackage limits the intent to one target package, so the
   * chooser offers only that app's share targets.
   */
  public static void shareImageToWhatsapp(ImageViewActivity activity, Bitmap bitmap) {
    try {
      Intent intent = new Intent("android.intent.action.SEND");
      // If that package is not installed, no target matches the intent.
      intent.setPackage("com.whatsapp");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setType("image/*");
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
      ContentResolver contentResolver;
      String title;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentResolver = activity.getContentResolver();
        title = "IMG_" + Calendar.getInstance().getTime();
      } else {
        contentResolver = activity.getContentResolver();
        title = "Share";
      } 
      String url = MediaStore.Images.Media.insertImage(contentResolver, bitmap, title, null);
      intent.putExtra("android.intent.extra.STREAM", Uri.parse(url));
      activity.startActivity(Intent.createChooser(intent, "Select"));
    } catch (Exception exception) {
      exception.printStackTrace();
      String message = exception.getMessage();
      Log.d("lolo", "Error : " + message);
    } 
  }
}
