/*
 * Shows an animated confirmation dialog before deleting the video on the thumbnail screen.
 * Choosing the positive button runs ThumbnailDeleteConfirmListener, which removes the record and
 * the file and closes the screen. Choosing the negative button runs DeleteDialogDismissListener,
 * which only closes the dialog.
 */
package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

public final class ThumbnailDeleteClickListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailDeleteClickListener(InstaVideoThumbnailActivity activity) {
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

        iosDialog.positiveListener = new ThumbnailDeleteConfirmListener(this.activity);
        iosDialog.negativeListener = new DeleteDialogDismissListener();

        // Nothing is removed until the positive listener runs.
        iosDialog.show();
    }
}
