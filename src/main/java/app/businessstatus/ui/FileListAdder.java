/*
 * Appends image items built from the given files to the fragment's mediaList. It neither clears
 * nor sorts that list, so the caller owns both.
 */
package app.businessstatus.ui;

import java.io.File;

import app.statuses.StatusItem;

public final class FileListAdder implements Runnable {
    public final WhatsappImagesFragment fragment;
    public final File[] files;

    @Override
    public final void run() {
        for (File file : files) {
            // A fresh existence check skips entries deleted since the array was listed.
            if (new File(file.getAbsolutePath()).exists()) {
                StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath());
                // Because && binds tighter than ||, the .nomedia test only guards the .jpg case;
                // names ending in .png or .jpeg pass without it, provided the item is not a video.
                if ((!file.getName().equals(".nomedia") && item.fileName.endsWith(".jpg") || item.fileName.endsWith(".png") || item.fileName.endsWith(".jpeg"))
                        && !item.isVideo) {
                    fragment.mediaList.add(item);
                }
            }
        }
    }

    public FileListAdder(WhatsappImagesFragment fragment, File[] files) {
        this.fragment = fragment;
        this.files = files;
    }
}
