/*
 * Asks for confirmation with an animated two-button dialog before deleting the played video. The
 * positive button hands off to DeleteVideoConfirmListener, which deletes and closes the player;
 * the negative button uses DeleteDialogCancelListener, which only dismisses the dialog.
 */
package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

public final class InstaVPlayerDeleteClickListener implements View.OnClickListener {
    public final InstaVPlayerActivity activity;

    public InstaVPlayerDeleteClickListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IOSDialogBuilder iosDialog = new IOSDialogBuilder(this.activity);
        iosDialog.title = "Delete Video";
        iosDialog.message = "Are you want to delete item?";
        iosDialog.positiveText = "Yeah, sure";
        iosDialog.negativeText = "No Thanks";
        iosDialog.animated = true;

        iosDialog.positiveListener = new DeleteVideoConfirmListener(this.activity);
        iosDialog.negativeListener = new DeleteDialogCancelListener();

        // Nothing is deleted here; deletion happens only when the positive listener fires.
        iosDialog.show();
    }
}
