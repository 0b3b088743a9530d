/*
 * Reaches WhatsappDownloadActivity through the pager's PageChangeListener, reads its currentItem
 * at click time, and sends that file with ACTION_SEND.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.Intent;
import android.view.View;

import app.statuses.FileUtils;

/**
 * Shares the saved item the pager shows through the system chooser.
 */
public final class ShareFabClickListener implements View.OnClickListener {
    public final WhatsappDownloadActivity.PageChangeListener pageListener;

    public ShareFabClickListener(WhatsappDownloadActivity.PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    @Override
    public final void onClick(View view) {
        WhatsappDownloadActivity activity = pageListener.activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(activity.currentItem.isVideo ? "video/mp4" : "image/*");
        // FileUtils.statusUri turns the absolute path into the shared Uri. The read-grant flag
        // lets the chosen app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.statusUri(activity, activity.currentItem.file.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
