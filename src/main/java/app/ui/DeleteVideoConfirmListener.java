package app.ui;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.a_2;

import common.AppConstants;

public final class DeleteVideoConfirmListener implements a_2.a_3 {
    public final InstaVPlayerActivity activity;

    public DeleteVideoConfirmListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * If the store removal throws, deleteMedia is skipped. Either way the exception is printed and
     * the activity still finishes.
     */
    @Override
    public final void a(a_2 iosDialog) {

        a_2.a();

        try {
            this.activity.videoStore.remove(AppConstants.selectedItem);
            this.activity.deleteMedia(AppConstants.mediaPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.finish();
    }
}
