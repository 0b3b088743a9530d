package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import app.businessstatus.ui.ViewUpdateRunnable;
import app.statuses.FileUtils;
import app.statuses.StatusItem;

import java.io.File;
import java.util.Arrays;

public final class LoadBusinessImagesTask implements Runnable {
    public final ImageViewActivity activity;
    public final int position;
    public final int pageIndex;

    public LoadBusinessImagesTask(ImageViewActivity activity, int position, int pageIndex) {
        this.activity = activity;
        this.position = position;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        ImageViewActivity imageViewActivity = this.activity;
        int position = this.position;
        int pageIndex = this.pageIndex;
        int defaultValue = ImageViewActivity.defaultValue;
        File[] listFiles = FileUtils.businessStatusesDir.listFiles();
        imageViewActivity.mediaList.clear();
        if (listFiles == null || listFiles.length <= 0) {
            imageViewActivity.handler.post(new ViewUpdateRunnable(2, imageViewActivity));
            return;
        }
        Arrays.sort(listFiles);
        for (File file : listFiles) {
            if (new File(file.getAbsolutePath()).exists()) {
                StatusItem statusItem = new StatusItem(file, file.getName(), file.getAbsolutePath());
                if ((!statusItem.isVideo && statusItem.fileName.endsWith(".jpg")) || statusItem.fileName.endsWith(".png") || statusItem.fileName.endsWith(".jpeg")) {
                    imageViewActivity.mediaList.add(statusItem);
                }
            }
        }
        imageViewActivity.handler.post(new BusinessImagePagerBinder(imageViewActivity, position, pageIndex));
    }
}
