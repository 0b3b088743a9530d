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
        boolean isPackageInstalled = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.whatsapp", packageManager);
        boolean isPackageInstalled2 = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.whatsapp.w4b", packageManager);
        boolean isPackageInstalled3 = ImageViewActivity.isPackageInstalled(pageHandler.activity, "com.gbwhatsapp", packageManager);
        try {
            if (isPackageInstalled && pageHandler.activity.mediaType == 3) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(pageHandler.activity.getApplicationContext().getContentResolver(), FileUtils.statusUri(pageHandler.activity, statusItem.url));
                    ImageViewActivity imageViewActivity = pageHandler.activity;
                    ImageViewActivity.shareImageToWhatsapp(imageViewActivity, bitmap);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.file.getAbsolutePath()));
                intent.setType("image/jpeg");
                intent.addFlags(1);
                try {
                    pageHandler.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", 0).show();
                }
            } else if (isPackageInstalled2 && pageHandler.activity.mediaType == 4) {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.setPackage("com.whatsapp.w4b");
                intent2.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.url));
                intent2.setType("image/jpeg");
                intent2.addFlags(1);
                try {
                    pageHandler.activity.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", 0).show();
                }
            } else if (isPackageInstalled3 && pageHandler.activity.mediaType == 5) {
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.SEND");
                intent3.setPackage("com.gbwhatsapp");
                intent3.putExtra("android.intent.extra.STREAM", FileUtils.statusUri(pageHandler.activity, statusItem.file.getAbsolutePath()));
                intent3.setType("image/jpeg");
                intent3.addFlags(1);
                try {
                    pageHandler.activity.startActivity(intent3);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageHandler.activity.getApplicationContext(), "Whatsapp have not been installed.", 0).show();
                }
            }
            String tag = AppPreferences.whatsappTag;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(pageHandler.activity.getApplicationContext(), "Something Went Wrong", 0).show();
        }
    }
}
