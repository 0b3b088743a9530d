package app.ui;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import data.AppConstants;

public final class DeleteVideoConfirmListener implements IOSDialogBuilder.OnDialogButtonListener {
    public final InstaVPlayerActivity activity;

    public DeleteVideoConfirmListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * If the store removal throws, deleteMedia is skipped. Either way the exception is printed and
     * the activity still finishes.
     */
    @Override
    public final void onButtonClick(IOSDialogBuilder iosDialog) {

        IOSDialogBuilder.dismissCurrentDialog();

        try {
            this.activity.videoStore.deleteByServerId(AppConstants.selectedMediaId);
            this.activity.deleteMedia(AppConstants.selectedMediaPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.finish();
    }
}
