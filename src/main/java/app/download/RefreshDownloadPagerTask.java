package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;

public final class RefreshDownloadPagerTask implements Runnable{
    public final WhatsappDownloadActivity activity;
    public RefreshDownloadPagerTask(WhatsappDownloadActivity whatsappDownloadActivity) {
        this.activity = whatsappDownloadActivity;
    }

    @Override
    public final void run() {
        WhatsappDownloadActivity whatsappDownloadActivity = this.activity;
        int startIndex = WhatsappDownloadActivity.START_INDEX;
        try {
            whatsappDownloadActivity.refreshPager();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
