package loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.businessstatus.ui.FileScanRunnable;
import app.businessstatus.ui.ListSetupRunnable;
import app.businessstatus.ui.WhatsAppDownloadFragment;
import app.statuses.AppPreferences;
import app.statuses.StatusItem;

/**
 * Lists the saved WhatsApp statuses of a WhatsAppDownloadFragment (type 1) off the main thread,
 * publishes them as AppPreferences.downloadedItems for the saved-items pager, then posts the grid
 * or the empty view.
 */
public final class SavedStatusLoadTask implements Runnable {
    public final WhatsAppDownloadFragment fragment;

    public SavedStatusLoadTask(int type, WhatsAppDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        listSaved(fragment.statusDir, fragment.mediaItems);
        AppPreferences.downloadedItems = fragment.mediaItems;
        fragment.handler.post(fragment.mediaItems.isEmpty() ? new FileScanRunnable(0, fragment) : new ListSetupRunnable(0, fragment));
    }

    /**
     * Adds the saved images and .mp4 videos of dir in file-name order, as the saved-items pager
     * lists them.
     */
    public static void listSaved(File dir, ArrayList items) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4")) {
                items.add(new StatusItem(file, name, file.getAbsolutePath()));
            }
        }
    }
}
