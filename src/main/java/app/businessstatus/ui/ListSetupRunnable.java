/*
 * Two tasks share this class, picked by type, and target is cast to match, so type and target must
 * agree. Type 0 builds a WhatsAppDownloadFragment's saved-items grid: a SavedStatusAdapter over
 * mediaItems in three columns, the empty view shown only for a null or empty list, and a
 * WhatsAppSavedItemClickHandler for taps. Any other type rescans a WhatsappDownloadActivity's
 * statusDirectory into statusList, just as FileScanRunnable's non-zero branch does. It then
 * publishes the list as AppPreferences.downloadedItems and posts RefreshDownloadPagerTask, or
 * finishes the activity when the folder has no files.
 */
package app.businessstatus.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;

import app.adapters.SavedStatusAdapter;
import app.statuses.AppPreferences;
import app.statuses.StatusItem;
import app.download.RefreshDownloadPagerTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class ListSetupRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ListSetupRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                WhatsAppDownloadFragment whatsappFragment = (WhatsAppDownloadFragment) this.target;
                try {
                    ArrayList mediaItems = whatsappFragment.mediaItems;
                    whatsappFragment.adapter = new SavedStatusAdapter(mediaItems);
                    whatsappFragment.recyclerView.setHasFixedSize(true);
                    whatsappFragment.recyclerView.setLayoutManager(new GridLayoutManager(whatsappFragment.getContext(), 3));
                    whatsappFragment.recyclerView.setAdapter(whatsappFragment.adapter);
                    ArrayList items = whatsappFragment.mediaItems;
                    // The empty view is decided here, so zero items leaves noDataLayout visible
                    // and three items hide it.
                    if (items != null && items.size() > 0) {
                        whatsappFragment.noDataLayout.setVisibility(View.GONE);
                    } else {
                        whatsappFragment.noDataLayout.setVisibility(View.VISIBLE);
                    }
                    // The tap handler is attached last and reads the same fragment's mediaItems
                    // and adapter.
                    whatsappFragment.adapter.itemListener = new WhatsAppSavedItemClickHandler(whatsappFragment);
                } catch (Exception e) {
                    // A failure partway through setup is printed, and views already changed stay
                    // as they are.
                    e.printStackTrace();
                }
                return;
            default:
                WhatsappDownloadActivity activity = (WhatsappDownloadActivity) this.target;
                File[] files = activity.statusDirectory.listFiles();
                activity.statusList.clear();
                // A null result from listFiles() (missing path or not a directory) and an empty
                // folder both end in activity.finish().
                if (files != null && files.length > 0) {
                    // Sorting by pathname fixes the order that positions later refer to, e.g.
                    // a.jpg at 0 before b.png at 1.
                    Arrays.sort(files);
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        File file = files[i];
                        if (file != null) {
                            try {
                                String absolutePath = file.getAbsolutePath();
                                File existingFile = new File(absolutePath);
                                // Entries that vanished since the listing are skipped.
                                if (existingFile.exists()) {
                                    // Only .jpeg, .jpg, .png and .mp4 suffixes are kept, matched
                                    // case-sensitively, so photo.PNG is skipped.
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
                    // The pager refresh is posted to the activity's handler rather than run
                    // inline.
                    activity.handler.post(new RefreshDownloadPagerTask(activity));
                    return;
                }
                activity.finish();
                return;
        }
    }
}
