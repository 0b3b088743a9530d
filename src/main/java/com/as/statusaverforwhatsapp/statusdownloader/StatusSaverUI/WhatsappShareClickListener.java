package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.statuses.FileUtils;

/**
 * Sends the current item as an image straight to each installed package among three names, one
 * explicit intent per package.
 */
public final class WhatsappShareClickListener implements View.OnClickListener {
    public final WhatsappDownloadActivity.PageChangeListener wrapper;

    public WhatsappShareClickListener(WhatsappDownloadActivity.PageChangeListener pageChangeListener) {
        this.wrapper = pageChangeListener;
    }

    public final void onClick(View it) {
        // Package presence is probed first. NameNotFoundException means absent and leaves the flag
        // false.
        PackageManager packageManager = wrapper.activity.getPackageManager();

        wrapper.activity.getClass();
        boolean isWhatsappImageAppInstalled = false;
        try {
            packageManager.getPackageInfo("com.whatsapp", 0);
            isWhatsappImageAppInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
        }


        wrapper.activity.getClass();
        boolean isWhatsappImageAppInstalled2 = false;
        try {
            packageManager.getPackageInfo("com.whatsapp.w4b", 0);
            isWhatsappImageAppInstalled2 = true;

        } catch (PackageManager.NameNotFoundException e) {
        }

        wrapper.activity.getClass();
        boolean isWhatsappImageAppInstalled3 = false;
        try {
            packageManager.getPackageInfo("com.gbwhatsapp", 0);
            isWhatsappImageAppInstalled3 = true;

        } catch (PackageManager.NameNotFoundException e) {
        }
        // setPackage makes the intent explicit, so no chooser appears. If that package has no SEND
        // handler, ActivityNotFoundException shows a toast.
        if (isWhatsappImageAppInstalled) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                String streamKey = "android.intent.extra.STREAM";

                String fileUrl = "file://" + this.wrapper.activity.currentItem.file.getAbsolutePath();
                Uri fileUri = FileUtils.statusUri(wrapper.activity, fileUrl.substring(7));

                intent.putExtra(streamKey, fileUri);

                intent.setType(this.wrapper.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the target app read the
                // URI.
                intent.addFlags(1);
                try {
                    this.wrapper.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(wrapper.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked independently of the first, so with several packages installed each gets its own
        // start in turn.
        if (isWhatsappImageAppInstalled2) {
            try {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.setPackage("com.whatsapp.w4b");
                String streamKey2 = "android.intent.extra.STREAM";
                String fileUrl2 = "file://" + this.wrapper.activity.currentItem.file.getAbsolutePath();
                Uri fileUri2 = FileUtils.statusUri(wrapper.activity, fileUrl2.substring(7));

                intent2.putExtra(streamKey2, fileUri2);

                intent2.setType(this.wrapper.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                intent2.addFlags(1);
                try {
                    this.wrapper.activity.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(wrapper.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isWhatsappImageAppInstalled3) {
            try {
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.SEND");
                intent3.setPackage("com.gbwhatsapp");
                String streamKey3 = "android.intent.extra.STREAM";
                String fileUrl3 = "file://" + this.wrapper.activity.currentItem.file.getAbsolutePath();
                Uri fileUri3 = FileUtils.statusUri(wrapper.activity, fileUrl3.substring(7));

                intent3.putExtra(streamKey3, fileUri3);

                intent3.setType(this.wrapper.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                intent3.addFlags(1);
                try {
                    this.wrapper.activity.startActivity(intent3);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(wrapper.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
