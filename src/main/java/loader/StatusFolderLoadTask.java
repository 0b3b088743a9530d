/*
 * Branches on type. For 1, it casts target to BusinessDownloadFragment, reuses
 * SavedStatusLoadTask.listSaved and publishes AppPreferences.downloadedItems. For any other value,
 * it treats target as a WhatsappImagesFragment and reads FileUtils.statusesDir. Each path ends by
 * posting a UI task to the fragment's handler, so view changes run there and not on this thread.
 */
package loader;

import java.io.File;
import java.util.Arrays;

import app.businessstatus.ui.BusinessDownloadFragment;
import app.businessstatus.ui.FileListAdder;
import app.businessstatus.ui.BusinessSavedGridSetupRunnable;
import app.businessstatus.ui.ShowHelperForEmptyFolderTask;
import app.businessstatus.ui.ShowHelperForMissingFolderTask;
import app.businessstatus.ui.ShowNoSavedItemsRunnable;
import app.businessstatus.ui.WhatsappGridSetupRunnable;
import app.businessstatus.ui.WhatsappImagesFragment;
import app.statuses.AppPreferences;
import app.statuses.FileUtils;

/**
 * Lists a status folder off the main thread. Type 1 fills BusinessDownloadFragment's saved grid;
 * type 2 fills WhatsappImagesFragment's grid from the legacy statuses folder.
 */
public final class StatusFolderLoadTask implements Runnable {
    public final int type;
    /**
     * Typed as Object and cast in run according to type; a mismatch throws ClassCastException
     * there.
     */
    public final Object target;

    public StatusFolderLoadTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        if (type == 1) {
            BusinessDownloadFragment fragment = (BusinessDownloadFragment) target;
            SavedStatusLoadTask.listSaved(fragment.statusDir, fragment.mediaItems);
            // Published before the post, so the saved-items pager sees the same list the grid
            // shows.
            AppPreferences.downloadedItems = fragment.mediaItems;
            fragment.handler.post(fragment.mediaItems.isEmpty() ? new ShowNoSavedItemsRunnable(fragment) : new BusinessSavedGridSetupRunnable(fragment));
            return;
        }
        WhatsappImagesFragment fragment = (WhatsappImagesFragment) target;
        File[] files = FileUtils.statusesDir.listFiles();
        if (files == null || files.length == 0) {
            // A missing or unreadable folder (null) and an empty one each post their own task.
            fragment.handler.post(files == null ? new ShowHelperForMissingFolderTask(fragment) : new ShowHelperForEmptyFolderTask(fragment));
            return;
        }
        // Files sort by path, and all sit in one folder, so the grid runs in file-name order.
        Arrays.sort(files);
        // FileListAdder runs here on this thread, so the list is filled before the grid task is
        // posted.
        new FileListAdder(fragment, files).run();
        fragment.handler.post(new WhatsappGridSetupRunnable(fragment));
    }
}
