package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

public final class PostWhatsappSelectionTask implements Runnable {
    public final ImageViewActivity activity;
    public final int position;
    public final int pageIndex;

    public PostWhatsappSelectionTask(ImageViewActivity activity, int position, int pageIndex) {
        this.activity = activity;
        this.position = position;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        ImageViewActivity imageViewActivity = this.activity;
        int position = this.position;
        int pageIndex = this.pageIndex;
        imageViewActivity.handler.post(new WhatsappSelectionPagerBinder(imageViewActivity, position, pageIndex));
    }
}
