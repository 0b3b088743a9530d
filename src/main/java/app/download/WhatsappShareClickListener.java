/*
 * Sends one status image straight to a single messaging app, chosen by the activity's mediaType
 * together with which of three packages is installed. The three install checks run first, and then
 * at most one branch runs: mediaType 3 targets com.whatsapp, 4 targets com.whatsapp.w4b and 5
 * targets com.gbwhatsapp, each only if that package is installed. Every branch launches an
 * explicit SEND intent, except type 3 on API 29 and newer, which decodes a Bitmap and passes it to
 * shareImageToWhatsapp.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import app.statuses.AppPreferences;
import app.statuses.FileUtils;
import app.statuses.StatusItem;

public final class WhatsappShareClickListener implements View.OnClickListener {
    public final ImageViewActivity.PageHandler holder;
    public final StatusItem media;

    public WhatsappShareClickListener(ImageViewActivity.PageHandler pageHandler, StatusItem statusItem) {
        this.holder = pageHandler;
        this.media = statusItem;
    }

    @Override
    public final void onClick(View view) {
        ImageViewActivity.PageHandler pageHandler = this.holder;
        StatusItem statusItem = this.media;
        PackageManager packageManager = pageHandler.activity.getPackageManager();
        // All three packages are queried on every click, although at most one result is used.
        boolean isWhatsappInstalled = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.whatsapp", packageManager);
        boolean isBusinessInstalled = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.whatsapp.w4b", packageManager);
        boolean isGbInstalled = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.gbwhatsapp", packageManager);
        try {
            // If the matching package is not installed, or mediaType is anything other than 3, 4
            // or 5, every branch is skipped and the click does nothing.
            if (isWhatsappInstalled && pageHandler.activity.mediaType == 3) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // If the image cannot be read, getBitmap throws an IOException, which the
                    // outer catch turns into the generic error toast.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(pageHandler.activity.getApplicationContext().getContentResolver(), FileUtils.statusUri(pageHandler.activity, statusItem.url));
                    ImageViewActivity imageViewActivity = pageHandler.activity;
                    ImageViewActivity.shareImageToWhatsapp(imageViewActivity, bitmap);
                    // Returning here skips the intent path below, which runs only on versions
                    // below 29.
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.file.getAbsolutePath()));
                intent.setType("image/jpeg");
                // The flag lets the receiving app read the content Uri for this one intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // setPackage makes the intent explicit, so if that app cannot handle it this
                    // throws ActivityNotFoundException instead of opening a chooser.
                    pageHandler.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (isBusinessInstalled && pageHandler.activity.mediaType == 4) {
                Intent businessIntent = new Intent();
                businessIntent.setAction("android.intent.action.SEND");
                businessIntent.setPackage("com.whatsapp.w4b");
                // Unlike the other two branches, this one builds the Uri from statusItem.url
                // rather than from the file path, on every API level.
                businessIntent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.url));
                businessIntent.setType("image/jpeg");
                businessIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    pageHandler.activity.startActivity(businessIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (isGbInstalled && pageHandler.activity.mediaType == 5) {
                Intent gbIntent = new Intent();
                gbIntent.setAction("android.intent.action.SEND");
                gbIntent.setPackage("com.gbwhatsapp");
                // This branch uses the file's absolute path on every API level, so statusItem.file
                // must be non-null here.
                gbIntent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.file.getAbsolutePath()));
                gbIntent.setType("image/jpeg");
                gbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    pageHandler.activity.startActivity(gbIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(pageHandler.activity.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
