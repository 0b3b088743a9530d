/*
 * Carries out a confirmed deletion in the video player. It closes the dialog, removes the stored
 * record keyed by the selected media id, deletes the media at the selected path, then finishes the
 * activity. Both values are read from static fields in StorySelection, so they must be set before
 * the dialog is shown.
 */
package app.ui;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import data.StorySelection;

public final class DeleteVideoConfirmListener implements IOSDialogBuilder.OnDialogButtonListener {
    public final InstaVPlayerActivity activity;

    public DeleteVideoConfirmListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(IOSDialogBuilder iosDialog) {

        IOSDialogBuilder.dismissCurrentDialog();

        try {
            this.activity.videoStore.deleteByServerId(StorySelection.selectedMediaId);
            this.activity.deleteMedia(StorySelection.selectedMediaPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This lies outside the try, so the player closes even when a deletion step throws.
        this.activity.finish();
    }
}
