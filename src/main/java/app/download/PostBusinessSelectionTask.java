/*
 * Defers BusinessSelectionPagerBinder by posting it to the activity's handler, so the shared-list
 * swap and the pager binding run on that handler's thread.
 */
package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

public final class PostBusinessSelectionTask implements Runnable {
    public final ImageViewActivity activity;
    public final int height;
    public final int width;

    public PostBusinessSelectionTask(ImageViewActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public final void run() {
        activity.handler.post(new BusinessSelectionPagerBinder(activity, height, width));
    }
}
