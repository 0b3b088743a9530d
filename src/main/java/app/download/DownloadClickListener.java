/*
 * Saves the status behind a tap to local storage and reports the outcome with a toast. The
 * activity's mediaType picks one of three save paths (3, 4 or 5); any other value does nothing.
 * Each of the two paths for 3 and 4 splits on API level: from API 29 the status is decoded as a
 * bitmap and passed to a save method on the activity, and below that the source file is copied
 * into a folder. The path for 5 always copies. Every path either assigns toast or returns early,
 * so the final show runs only after a duplicate check or a completed copy or save.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.businessstatus.ui.WhatsappImagesFragment;
import app.io.FileCopier;
import app.statuses.FileUtils;
import app.statuses.StatusItem;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity.PageHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Source of the activity, whose mediaType selects the branch and whose context is used for
     * toasts, content resolution and broadcasts.
     */
    public final PageHandler viewHolder;

    public final StatusItem status;

    /**
     * Checked against existing saves to detect duplicates and passed to the API 29+ save methods.
     * The copy paths instead name the target after the last segment of status.url.
     */
    public final String fileName;

    public DownloadClickListener(PageHandler viewHolder,
                                 StatusItem statusItem,
                                 String fileName
    ) {
        this.viewHolder = viewHolder;
        this.status = statusItem;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        Toast toast;

        // MD5 of the status path; only written to the log
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.d("lolo", "getMD5EncryptedString: " + e.getMessage());
            e.printStackTrace();
            md5 = null;
        }
        md5.update(status.url.getBytes(), 0, status.url.length());
        String digest = new BigInteger(1, md5.digest()).toString(16);
        // BigInteger drops leading zero bytes, so the hex string is left-padded to 32 characters.
        // For example, a digest starting with byte 0x0a yields 31 digits and gets one "0"
        // prepended.
        while (digest.length() < 32) {
            digest = "0" + digest;
        }
        Log.d("lolo","getMD5EncryptedString: " + digest);

        if (viewHolder.activity.mediaType == 3) {
            try {
                // On API 29 and above, status.url is parsed as a Uri and saved as a decoded bitmap.
                // Below that, it is treated as a file path and copied byte for byte.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri fileUri = FileUtils.statusUri(viewHolder.activity, status.url);
                    if (WhatsappImagesFragment.hasMimeType(viewHolder.activity, fileUri)) {
                        if (FileUtils.isAlreadyInGallery(viewHolder.activity.getApplicationContext(), fileName)) {
                            toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                        }
                        else {
                            // After a bitmap save, the early return skips the final toast.show, so
                            // this method shows no success toast for the save.
                            if (WhatsappImagesFragment.hasMimeType(viewHolder.activity, fileUri)) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(viewHolder.activity.getApplicationContext().getContentResolver(), FileUtils.statusUri(viewHolder.activity, status.url));
                                viewHolder.activity.saveWhatsappImage(bitmap, fileName);
                            }
                            return;
                        }
                    }
                    else {
                        return;
                    }
                }
                else if (FileUtils.isAlreadyDownloaded(fileName)) {
                    toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                }
                else if (new File(status.url).exists()) {
                    Context applicationContext = viewHolder.activity.getApplicationContext();
                    // FileUtils.savePath overrides the default "Whatsapp Statuses" folder under
                    // external storage when it is set.
                    File folder = FileUtils.savePath != null
                            ? new File(FileUtils.savePath)
                            : new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses");
                    if (!folder.exists() && !folder.mkdirs()) {
                        Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                    // Keeps only the text after the last '/', so "/x/y/c.jpg" becomes "c.jpg".
                    // With no '/', lastIndexOf gives -1, the start index is 0, and the whole url
                    // is used.
                    String targetName = status.url.substring(status.url.lastIndexOf("/") + 1);
                    File target = new File(folder + File.separator + targetName);
                    try {
                        FileCopier.copy(status.file, target);
                        // Stamps the copy with the current time rather than keeping the source
                        // file's timestamp.
                        target.setLastModified(System.currentTimeMillis());

                        try {
                            // Asks the media scanner to index the new file. A failure here is only
                            // printed, and the copy still counts as a success.
                            final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(target));
                            applicationContext.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                        Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_LONG).show();
                        return;
                    }
                    toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                }
                else {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        else if (viewHolder.activity.mediaType == 4) {
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri fileUri = FileUtils.statusUri(viewHolder.activity, status.url);
                    if (WhatsappImagesFragment.hasMimeType(viewHolder.activity, fileUri)) {
                        if (FileUtils.isAlreadyInBusinessGallery(fileName)) {
                            toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                        }
                        else {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(viewHolder.activity.getApplicationContext().getContentResolver(), FileUtils.statusUri(viewHolder.activity, status.url));
                            viewHolder.activity.saveBusinessImage(bitmap, fileName);
                            return;
                        }
                    }
                    else {
                        return;
                    }
                }
                else if (FileUtils.isAlreadyDownloadedBusiness(fileName)) {
                    toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
                }
                else if (new File(status.url).exists()) {
                    try {
                        // A false result from saveStatus returns without any toast. A thrown
                        // exception shows the error toast instead.
                        if (!FileUtils.saveStatus(status, viewHolder.activity.getApplicationContext())) return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(viewHolder.activity.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                        return;
                    }
                    toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
                }
                else {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        else {
            // Only mediaType 5 reaches the code below. Values other than 3, 4 or 5 return without
            // feedback.
            if (viewHolder.activity.mediaType != 5) {
                return;
            }
            if (FileUtils.isAlreadyDownloadedGb(fileName)) {
                toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG);
            }
            else {
                Context applicationContext = viewHolder.activity.getApplicationContext();
                File folder = new File(FileUtils.galleryPath);
                if (!folder.exists() && !folder.mkdirs()) {
                    Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
                String targetName = status.url.substring(status.url.lastIndexOf("/") + 1);
                File target = new File(folder + File.separator + targetName);
                try {
                    FileCopier.copy(status.file, target);
                    target.setLastModified(System.currentTimeMillis());
                    try {
                        final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(target));
                        applicationContext.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    Toast.makeText(applicationContext, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                toast = Toast.makeText(viewHolder.activity.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG);
            }
        }
        toast.show();
    }
}
