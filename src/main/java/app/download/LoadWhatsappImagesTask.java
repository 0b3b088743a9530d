/*
 * Fills the viewer's mediaList with still images from the WhatsApp statuses folder, then posts
 * WhatsappImagePagerBinder to the activity's handler to bind the pager. mediaList is cleared
 * before the folder is checked, so it starts empty on every run.
 */
package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import app.businessstatus.ui.BusinessHelperOrDirToastRunnable;
import app.statuses.FileUtils;
import app.statuses.StatusItem;

import java.io.File;
import java.util.Arrays;

public final class LoadWhatsappImagesTask implements Runnable {
    public final ImageViewActivity activity;
    public final int height;
    public final int width;

    public LoadWhatsappImagesTask(ImageViewActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public final void run() {
        ImageViewActivity imageViewActivity = this.activity;
        int height = this.height;
        int width = this.width;
        File[] listFiles = FileUtils.statusesDir.listFiles();
        imageViewActivity.mediaList.clear();
        // A null result from listFiles (missing or unreadable folder) and an empty folder both
        // post code 1 instead of binding.
        if (listFiles == null || listFiles.length <= 0) {
            imageViewActivity.handler.post(new BusinessHelperOrDirToastRunnable(1, imageViewActivity));
            return;
        }
        // Pathname order, e.g. a.png before b.jpg, sets the page order the pager shows.
        Arrays.sort(listFiles);
        for (File file : listFiles) {
            if (new File(file.getAbsolutePath()).exists()) {
                StatusItem statusItem = new StatusItem(file, file.getName(), file.getAbsolutePath());
                // The isVideo check guards only .jpg names; .png and .jpeg pass on their suffix
                // alone, matched case-sensitively.
                if ((!statusItem.isVideo && statusItem.fileName.endsWith(".jpg")) || statusItem.fileName.endsWith(".png") || statusItem.fileName.endsWith(".jpeg")) {
                    imageViewActivity.mediaList.add(statusItem);
                }
            }
        }
        imageViewActivity.handler.post(new WhatsappImagePagerBinder(imageViewActivity, height, width));
    }
}
