/*
 * Shows one status video's preview with a fan-out menu of repost, share and download buttons, plus
 * a banner ad when ads are enabled and a network is present. onCreate reads the source tag and
 * path from the intent into mediaType and mediaUrl. The share handler and the player launch then
 * use that path. The menuOpen flag is shared by the popup button, collapseMenu, its animation end
 * callback and onBackPressed. The save methods copy a status either by file path into a folder or
 * through MediaStore into a new video row under a shared directory, and report the outcome with
 * toasts.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.appcompat.app.AppCompatActivity;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import statussaver.actions.ShareDownloadClickListener;
import statussaver.actions.WhatsAppShareClickListener;
import app.download.VideoAdListener;
import app.io.FileCopier;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.InterstitialAdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoViewActivity extends AppCompatActivity {
    public static final int DEFAULT_TYPE = 0;
    public FrameLayout adContainer;
    public RelativeLayout adFrame;
    public FloatingActionButton downloadFab;
    public LinearLayout downloadLayout;
    public FloatingActionButton popupFab;
    public FloatingActionButton repostFab;
    public LinearLayout repostLayout;
    public FloatingActionButton shareFab;
    public LinearLayout shareLayout;
    public Intent intent;
    public Bundle extras;
    public String mediaUrl;
    /**
     * Set to 1, 2 or 3 from the source tag in onCreate, and left at 0 when the tag is missing or
     * unknown.
     */
    public int mediaType;
    /**
     * True while the action rows are shown. It is set when the menu opens and cleared at the start
     * of collapseMenu.
     */
    public boolean menuOpen = false;
    public ImageView backButton;
    public ImageView statusImage;
    public LinearLayout adProgressLayout;
    public View shimmerView;
    public AppPreferences adHelper;
    /**
     * Created only on the banner path of onCreate, so it stays null when ads are removed or there
     * is no network.
     */
    public AdView adView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        adHelper = new AppPreferences(this);
        setContentView(R.layout.activity_video_view);
        adContainer = findViewById(R.id.adView);
        adProgressLayout = findViewById(R.id.ll_showAdsProgress);
        shimmerView = findViewById(R.id.ad_shrimmer);
        this.adFrame = (RelativeLayout) findViewById(R.id.adFrame);
        this.statusImage = (ImageView) findViewById(R.id.imageVideo);
        this.backButton = (ImageView) findViewById(R.id.wappVidGoBack);
        this.repostFab = (FloatingActionButton) findViewById(R.id.fabRepost);
        this.shareFab = (FloatingActionButton) findViewById(R.id.fabShare);
        this.downloadFab = (FloatingActionButton) findViewById(R.id.fabDownload);
        this.popupFab = (FloatingActionButton) findViewById(R.id.fabPopup);
        this.repostLayout = (LinearLayout) findViewById(R.id.linRepost);
        this.shareLayout = (LinearLayout) findViewById(R.id.linShare);
        this.downloadLayout = (LinearLayout) findViewById(R.id.linDownload);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoViewActivity.this.onBackPressed();
            }
        });
        this.popupFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VideoViewActivity videoViewActivity = VideoViewActivity.this;
                // Opening makes the rows visible before animating them.
                // Offsets grow from row to row, so the buttons fan out above the popup button.
                if (!videoViewActivity.menuOpen) {
                    videoViewActivity.menuOpen = true;
                    videoViewActivity.repostLayout.setVisibility(View.VISIBLE);
                    videoViewActivity.shareLayout.setVisibility(View.VISIBLE);
                    videoViewActivity.downloadLayout.setVisibility(View.VISIBLE);
                    // rotationBy adds 180 degrees to the current angle, while collapseMenu sets
                    // the rotation back to exactly 0, so the icon alternates between 0 and 180.
                    videoViewActivity.popupFab.animate().rotationBy(180.0f);
                    videoViewActivity.repostFab.animate().translationY(-videoViewActivity.getResources().getDimension(R.dimen.standard_12));
                    videoViewActivity.shareFab.animate().translationY(-videoViewActivity.getResources().getDimension(R.dimen.standard_23));
                    videoViewActivity.downloadFab.animate().translationY(-videoViewActivity.getResources().getDimension(R.dimen.standard_35));
                    return;
                }
                // A tap while the menu is open closes it.
                videoViewActivity.collapseMenu();
            }
        });

        if (getIntent() != null) {
            this.intent = getIntent();
            this.extras = this.intent.getExtras();
            // A missing extras bundle leaves mediaUrl null.
            if (!(this.extras == null || this.intent.getExtras() == null)) {
                String source = this.intent.getStringExtra("isFromVid");
                // Each known tag reads the path from the same key, and only the type differs. For
                // example, "BVID" gives type 2. Any other tag leaves mediaUrl null, so no preview
                // is loaded.
                if ("WVID".equals(source)) {
                    this.mediaUrl = this.extras.getString("StringIneedVideo");
                    this.mediaType = 1;
                } else if ("BVID".equals(source)) {
                    this.mediaUrl = this.extras.getString("StringIneedVideo");
                    this.mediaType = 2;
                } else if ("GBVID".equals(source)) {
                    this.mediaUrl = this.extras.getString("StringIneedVideo");
                    this.mediaType = 3;
                }
            }
            if (this.mediaUrl != null) {
                // Glide draws the media at mediaUrl into the preview ImageView.
                Glide.with(this).load(this.mediaUrl).into(this.statusImage);
            }
        }

        this.shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // From Android 10, the SEND intent goes straight to startActivity with a read
                // grant for the URI from FileUtils.statusUri. A missing handler shows an "Error."
                // toast, and any other exception, including one from building the URI, is only
                // printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(VideoViewActivity.this, VideoViewActivity.this.mediaUrl));
                        intent.setType("video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            VideoViewActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(VideoViewActivity.this.getApplicationContext(), "Error.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Older releases wrap the same SEND intent in a chooser and do not add the
                    // read-permission flag.
                    try {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(VideoViewActivity.this, VideoViewActivity.this.mediaUrl));
                        VideoViewActivity.this.startActivity(Intent.createChooser(shareIntent, "Share image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The repost and download listeners each receive the value 1 and this activity.
        this.repostFab.setOnClickListener(new WhatsAppShareClickListener(1, this));

        this.downloadFab.setOnClickListener(new ShareDownloadClickListener(1, this));

        // With ads removed or no network, the banner frame is hidden and onCreate returns here.
        // Nothing below runs, so adView stays null.
        if (adHelper.getRemoveAds() || !FileUtils.isNetworkAvailable(this)) {
            this.adFrame.setVisibility(View.GONE);
            return;
        }
        this.adFrame.setVisibility(View.VISIBLE);

        if (this.adContainer.getVisibility() == View.GONE) {
            this.adContainer.setVisibility(View.VISIBLE);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.banner_shrimmer_layout, null);

        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) container.findViewById(R.id.banner_shimmer_layouts);
        shimmerLayout.startShimmer();
        this.adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admobBanner));

        // Clearing the container first leaves the new AdView as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The anchored adaptive size takes the width in dp, which is pixel width divided by
        // density. For example, 1080 px at density 2.75 gives 392.7, and the int cast makes it
        // 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density));
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // The listener is attached after loading has started and receives this activity.
        adView.setAdListener(new VideoAdListener(this));

    }

    /**
     * Clears the flag before the animations start, so a tap on the popup button during the
     * slide-back reopens the menu. The buttons then move back to zero offset and the popup icon
     * turns back to zero rotation.
     */
    public final void collapseMenu() {
        this.menuOpen = false;
        this.popupFab.animate().rotation(0.0f);
        this.repostFab.animate().translationY(0.0f);
        this.shareFab.animate().translationY(0.0f);
        this.downloadFab.animate().translationY(0.0f);
        // The end callback of this animation is what hides the rows once the slide-back finishes.
        this.downloadLayout.animate().translationY(0.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                VideoViewActivity videoViewActivity = VideoViewActivity.this;
                // If the menu was reopened before the animation ended, menuOpen is true again and
                // the rows stay visible.
                if (!videoViewActivity.menuOpen) {
                    // Hidden rows are GONE, so they take no layout space.
                    videoViewActivity.repostLayout.setVisibility(View.GONE);
                    VideoViewActivity.this.shareLayout.setVisibility(View.GONE);
                    VideoViewActivity.this.downloadLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the full-screen player with mediaUrl under "videoFull", the key that
     * StatusSaverVideoPlayerActivity parses as its video URI. A null mediaUrl is passed through as
     * is.
     */
    public void PlayActivity(View view) {
        startActivity(new Intent(this, StatusSaverVideoPlayerActivity.class).putExtra("videoFull", this.mediaUrl));
    }

    /**
     * Copies the file at path sourcePath into FileUtils.saveDir under its own name, then asks the media
     * scanner to index it. A null sourcePath does nothing. Example: "/x/y/clip.mp4" is saved as
     * "clip.mp4". A failed copy shows a toast and returns false.
     */
    public final boolean saveToDefaultFolder(Context context, String sourcePath) {
        if (sourcePath != null) {
            try {
                File folder = new File(FileUtils.saveDir);
                // A folder that cannot be created only triggers a toast, and the method still goes
                // on to the copy.
                if (!folder.exists() && !folder.mkdirs()) {
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                // lastIndexOf returns -1 when there is no slash, so a bare "clip.mp4" keeps its
                // whole name.
                String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);

                // A path ending in "/" yields an empty name, so nothing is copied and the method
                // still returns true.
                if (!fileName.equals("")) {
                    File target = new File(folder + File.separator + fileName);
                    FileCopier.copy(new File(sourcePath), target);
                    // The copy is stamped with the current time, not the source file's time.
                    target.setLastModified(System.currentTimeMillis());
                    try {
                        // The scan broadcast lets the gallery index the new file. A failure here
                        // is only printed and does not change the true result.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(target));
                        context.sendBroadcast(intent);
                        Toast.makeText(getApplicationContext(), "File Saved", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                // False is returned only when the copy throws an IOException.
                return false;
            }
        }
        return true;
    }

    /**
     * Does the same copy, timestamp and scan as saveToDefaultFolder, but into
     * FileUtils.galleryPath. There is no null check or empty-name check here, so sourcePath must
     * be a non-null file path.
     */
    public final boolean saveToAltFolder(Context context, String sourcePath) {

        File folder = new File(FileUtils.galleryPath);
        if (!folder.exists() && !folder.mkdirs()) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
        File target = new File(folder + File.separator + fileName);
        try {
            FileCopier.copy(new File(sourcePath), target);
            target.setLastModified(System.currentTimeMillis());
            try {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(target));
                context.sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "File Saved", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            // False is returned only when the copy throws, and a scan failure still leads to true.
            return false;
        }
        return true;
    }

    /**
     * Copies into FileUtils.savePath, or, when that is null, into a "Whatsapp Statuses" folder at
     * the external storage root. Otherwise it follows saveToAltFolder step for step, but logs the
     * IOException message before showing the toast.
     */
    public final boolean saveToStatusFolder(Context context, String sourcePath) {
        File folder;
        if (FileUtils.savePath != null) {
            folder = new File(FileUtils.savePath);
        } else {
            folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses");
        }
        if (!folder.exists() && !folder.mkdirs()) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        String fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
        File target = new File(folder + File.separator + fileName);

        try {
            FileCopier.copy(new File(sourcePath), target);
            target.setLastModified(System.currentTimeMillis());
            try {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(target));
                context.sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "File Saved", Toast.LENGTH_SHORT).show();
            } catch (Exception scanError) {
                scanError.printStackTrace();
            }
        } catch (IOException e) {
            Log.d("lolo", "copyData: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * MediaStore save for scoped storage. It streams from the URI string videoUrl into a new video
     * row named fileName with type video/mp4. The success toast shows only if the copy loop
     * finishes without an exception.
     */
    public final void downloadToWhatsappGallery(String videoUrl, String fileName) {

        // The stream is opened from the URI that FileUtils.statusUri gives for videoUrl. If
        // opening fails, the outer catch prints the IOException and no MediaStore row is created.
        try (InputStream input = this.getContentResolver().openInputStream(FileUtils.statusUri(this, videoUrl))) {

            ContentResolver resolver = this.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            // RELATIVE_PATH exists only from API 29, so this method is for Android 10 and later.
            // API 29 alone uses DCIM, and later releases use Pictures. For example, API 30 gives
            // "Pictures/Whatsapp Status Saver".
            String relativeLocation = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver" : Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver";
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            // insert adds the row and returns its content URI, which is then opened for writing.
            Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            OutputStream output = resolver.openOutputStream(videoUri);

            try {
                byte[] buffer = new byte[1024];
                int len;
                // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                while ((len = input.read(buffer)) > 0) {
                    output.write(buffer, 0, len);
                }
                output.close();
                input.close();
                // The success toast is shown only after the loop and both closes complete without
                // throwing.
                Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_SHORT)
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This block runs whether or not the loop threw, so output is also closed when the
            // copy failed before its own close.
            try {
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same MediaStore copy as downloadToWhatsappGallery, differing only in the folder
     * name inside the relative path.
     */
    public final void downloadToBusinessGallery(String videoUrl, String fileName) {

        try (InputStream input = this.getContentResolver().openInputStream(FileUtils.statusUri(this, videoUrl))) {
            File file = new File(videoUrl);
            OutputStream output;

            ContentResolver resolver = this.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            // For example, API 29 gives "DCIM/Business Status Saver", and API 30 and later give
            // "Pictures/Business Status Saver".
            String relativeLocation = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver" : Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver";
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            output = resolver.openOutputStream(videoUri);

            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) > 0) {
                    output.write(buffer, 0, len);
                }
                output.close();
                input.close();
                Toast.makeText(getApplicationContext(), "Downloaded Successfully", Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // adView is null when onCreate took the early no-ads return, which is why the check is
        // needed.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // An open menu is collapsed, but the same call still goes on to the ad step or finish
        // below.
        if (this.menuOpen) {
            collapseMenu();
        }
        if (!adHelper.getRemoveAds()) {
            // In this branch the method itself calls neither finish nor super.onBackPressed. It
            // hands the activity and the progress layout to InterstitialAdManager.
            InterstitialAdManager.showInterstitial(this, adProgressLayout);
        } else {
            finish();
        }
    }
}
