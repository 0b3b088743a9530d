/*
 * Scans the business status folder, rebuilds the fragment's statusItems from image files in sorted
 * path order, then posts BusinessGridSetupRunnable to the fragment's main handler to show them.
 */
package app.businessstatus.ui;

import java.io.File;
import java.util.Arrays;

import app.statuses.FileUtils;
import app.statuses.StatusItem;

public final class FileListLoader implements Runnable {
    public final BusinessImageFragment fragment;

    @Override
    public final void run() {
        File[] files = FileUtils.businessStatusesDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable. Both null and an empty
        // folder show the helper card through BusinessHelperOrDirToastRunnable type 0.
        if (files != null && files.length > 0) {
            try {
                // The list is cleared before refilling, so repeated loads do not duplicate items.
                fragment.statusItems.clear();
                // Sorting by path gives a stable order that does not depend on how the file system
                // lists entries.
                Arrays.sort(files);
                for (File file : files) {
                    if (new File(file.getAbsolutePath()).exists()) {
                        StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath());
                        // The .nomedia test applies only to the .jpg branch, since && binds
                        // tighter than ||.
                        if ((!file.getName().equals(".nomedia") && item.fileName.endsWith(".jpg") || item.fileName.endsWith(".png") || item.fileName.endsWith(".jpeg"))
                                && !item.isVideo) {
                            fragment.statusItems.add(item);
                        }
                    }
                }
                fragment.mainHandler.post(new BusinessGridSetupRunnable(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.mainHandler.post(new BusinessHelperOrDirToastRunnable(0, fragment));
        }
    }

    public FileListLoader(BusinessImageFragment fragment) {
        this.fragment = fragment;
    }
}
