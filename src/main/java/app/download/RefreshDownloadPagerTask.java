/*
 * Runs refreshPager on the download activity as a Runnable. Any exception is printed and dropped,
 * so a failed refresh never reaches whoever runs this task.
 */
package app.download;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;

public final class RefreshDownloadPagerTask implements Runnable{
    public final WhatsappDownloadActivity activity;
    public RefreshDownloadPagerTask(WhatsappDownloadActivity whatsappDownloadActivity) {
        this.activity = whatsappDownloadActivity;
    }

    @Override
    public final void run() {
        try {
            activity.refreshPager();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
