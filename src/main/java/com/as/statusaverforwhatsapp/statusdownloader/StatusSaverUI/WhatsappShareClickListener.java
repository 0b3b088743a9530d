package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.statuses.FileUtils;

public final class WhatsappShareClickListener implements View.OnClickListener {
    /**
     * Supplies the current item and the activity used for package lookups, URI building and
     * launching.
     */
    public final WhatsappDownloadActivity.PageChangeListener pageListener;

    public WhatsappShareClickListener(WhatsappDownloadActivity.PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    public final void onClick(View view) {
        PackageManager packageManager = pageListener.activity.getPackageManager();

        boolean isWhatsappInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means it is installed; flag 0 requests no extra info.
            packageManager.getPackageInfo("com.whatsapp", 0);
            isWhatsappInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
        }


        boolean isBusinessInstalled = false;
        try {
            packageManager.getPackageInfo("com.whatsapp.w4b", 0);
            isBusinessInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
        }

        boolean isGbWhatsappInstalled = false;
        try {
            packageManager.getPackageInfo("com.gbwhatsapp", 0);
            isGbWhatsappInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
        }
        // Each variant gets its own intent with setPackage, so the system skips the chooser and
        // opens that app directly.
        if (isWhatsappInstalled) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                String streamKey = "android.intent.extra.STREAM";

                String fileUrl = "file://" + this.pageListener.activity.currentItem.file.getAbsolutePath();
                Uri fileUri = FileUtils.statusUri(pageListener.activity, fileUrl.substring(7));

                intent.putExtra(streamKey, fileUri);

                intent.setType(this.pageListener.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                // FLAG_GRANT_READ_URI_PERMISSION lets the target app read the
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    this.pageListener.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached if the pinned package has no activity for ACTION_SEND with this
                    // type; the message is the same for all three variants.
                    Toast.makeText(pageListener.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Other failures, e.g. from statusUri, are printed, and the next variant is still
                // tried.
                e.printStackTrace();
            }
        }
        // Same steps aimed at com.whatsapp.w4b; this runs even if the first share was already
        // launched.
        if (isBusinessInstalled) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp.w4b");
                String streamKey = "android.intent.extra.STREAM";
                String fileUrl = "file://" + this.pageListener.activity.currentItem.file.getAbsolutePath();
                Uri fileUri = FileUtils.statusUri(pageListener.activity, fileUrl.substring(7));

                intent.putExtra(streamKey, fileUri);

                intent.setType(this.pageListener.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    this.pageListener.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageListener.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same steps again for com.gbwhatsapp.
        if (isGbWhatsappInstalled) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.gbwhatsapp");
                String streamKey = "android.intent.extra.STREAM";
                String fileUrl = "file://" + this.pageListener.activity.currentItem.file.getAbsolutePath();
                Uri fileUri = FileUtils.statusUri(pageListener.activity, fileUrl.substring(7));

                intent.putExtra(streamKey, fileUri);

                intent.setType(this.pageListener.activity.currentItem.isVideo ? "video/mp4" : "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    this.pageListener.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(pageListener.activity.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
