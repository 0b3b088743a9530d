/*
 * Rebuilds a BusinessVideoFragment's video list from the business statuses directory, then posts
 * the follow-up UI work to the fragment's handler. The list is cleared first and refilled in
 * sorted file order. Depending on whether the directory listing had entries, it posts either an
 * adapter setup task or an open-button prompt.
 */
package app.businessstatus.ui;

import java.io.File;
import java.util.Arrays;

import app.statuses.FileUtils;
import app.statuses.StatusItem;

/**
 * Type 0 rescans the business statuses folder for a BusinessVideoFragment. Any other type does
 * nothing.
 */
public final class BusinessVideoScanRunnable implements Runnable {
    /**
     * Read only when type is 0, where it must be a BusinessVideoFragment or the cast throws
     * ClassCastException.
     */
    public final Object owner;
    public final int type;

    public BusinessVideoScanRunnable(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.type)
        {
           case 0:
               BusinessVideoFragment fragment =  ((BusinessVideoFragment)owner);
               File[] files = FileUtils.businessStatusesDir.listFiles();
               fragment.videoItems.clear();
               // listFiles returns null for a missing or unreadable directory. That case and an
               // empty directory both leave videoItems empty and show the open-button prompt.
               if (files != null && files.length > 0) {
                   try {
                       // File ordering compares pathnames, so the list follows name order within
                       // the directory.
                       Arrays.sort(files);
                       for (File file : files) {
                           StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath());
                           if (item.isVideo) {
                               fragment.videoItems.add(item);
                           }
                       }
                       // A non-empty directory with no videos still gets this post, with an empty
                       // list.
                       fragment.handler.post(new BusinessAdapterSetupTask(fragment));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               } else {
                   fragment.handler.post(new ShowOpenButtonRunnable(fragment));
               }
            break;
        }
    }
}
