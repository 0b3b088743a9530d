/*
 * One class serves two targets. The type field picks the branch, and target is cast to match it,
 * so the constructor's type and target must agree or run() throws ClassCastException. For a
 * WhatsappDownloadActivity it rebuilds statusList from statusDirectory, publishes it as
 * AppPreferences.downloadedItems and posts RefreshDownloadPagerTask to the activity's handler. An
 * empty or unlistable folder finishes the activity instead.
 */
package app.businessstatus.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;

import app.download.RefreshDownloadPagerTask;
import app.statuses.AppPreferences;
import app.statuses.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Type 0 only shows the fragment's empty view. Other values rescan the activity's status folder
 * and post RefreshDownloadPagerTask.
 */
public final class FileScanRunnable implements Runnable {
    public final Object target;
    public final int type;

    public FileScanRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((WhatsAppDownloadFragment) this.target).noDataLayout.setVisibility(View.VISIBLE);
                return;
            default:
                WhatsappDownloadActivity activity = (WhatsappDownloadActivity) this.target;
                // listFiles() returns null when the path is missing or not a directory; that case
                // and an empty folder both end in activity.finish().
                File[] files = activity.statusDirectory.listFiles();
                activity.statusList.clear();
                if (files != null && files.length > 0) {
                    // Files sort by pathname, so a.jpg comes before b.mp4.
                    Arrays.sort(files);
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        File file = files[i];
                        if (file != null) {
                            try {
                                String absolutePath = file.getAbsolutePath();
                                File existingFile = new File(absolutePath);
                                // Each entry is checked again so that files removed since the
                                // listing are skipped.
                                if (existingFile.exists()) {
                                    // Only .jpeg, .jpg, .png and .mp4 are kept, compared
                                    // case-sensitively, so IMG.JPG is left out.
                                    if (file.getAbsolutePath().endsWith(".jpeg") || file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".mp4")) {
                                        StatusItem statusItem = new StatusItem(file, file.getName(), file.getAbsolutePath());
                                        activity.statusList.add(statusItem);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    ArrayList list = activity.statusList;
                    if (list != null) {
                        AppPreferences.downloadedItems = list;
                    }
                    // Posting runs the refresh on the handler's thread instead of inline in this
                    // scan.
                    activity.handler.post(new RefreshDownloadPagerTask(activity));
                    return;
                }
                activity.finish();
                return;
        }
    }
}
