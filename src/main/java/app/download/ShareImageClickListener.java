/*
 * Shares one status image through the system share chooser when its button is clicked. On API 29
 * and newer it decodes the image into a Bitmap, read from the Uri built from statusItem.url, and
 * hands it to ImageViewActivity.shareImage. On older versions it sends a SEND intent whose stream
 * is a Uri built from the item's file path.
 */
package app.download;

import android.content.Intent;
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

import java.io.IOException;

public final class ShareImageClickListener implements View.OnClickListener {
    public final ImageViewActivity.PageHandler holder;
    public final StatusItem media;

    public ShareImageClickListener(ImageViewActivity.PageHandler pageHandler, StatusItem statusItem) {
        this.holder = pageHandler;
        this.media = statusItem;
    }

    @Override
    public final void onClick(View view) {
        ImageViewActivity.PageHandler pageHandler = this.holder;
        StatusItem statusItem = this.media;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                // With a null url on API 29 and newer, the click does nothing and shows no
                // message.
                if (statusItem.url != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(pageHandler.activity.getApplicationContext().getContentResolver(), FileUtils.statusUri(pageHandler.activity, statusItem.url));
                        ImageViewActivity imageViewActivity = pageHandler.activity;
                        ImageViewActivity.shareImage(imageViewActivity, bitmap);
                    } catch (IOException e) {
                        // The image could not be read, so nothing is shared.
                        Toast.makeText(pageHandler.activity.getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.file.getAbsolutePath()));
                pageHandler.activity.startActivity(Intent.createChooser(intent, "Share image"));
            }
        } catch (Exception e) {
            // Any other failure, such as a null file on older versions, is only logged, so the
            // user gets no feedback.
            e.printStackTrace();
        }
    }
}
