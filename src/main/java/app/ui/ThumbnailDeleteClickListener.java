package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;
import com.welvolia.iosdialogs4android.a_2;

/**
 * Asks for confirmation before deleting. Cancelling uses DeleteDialogDismissListener, which does
 * not catch exceptions, unlike the player screen's cancel listener.
 */
public final class ThumbnailDeleteClickListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailDeleteClickListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        a_2 iosDialog = new a_2(this.activity);
        iosDialog.a = "Delete Video";
        iosDialog.b = "Are you want to delete item?";
        iosDialog.c = "Yeah, sure";
        iosDialog.d = "No Thanks";
        iosDialog.g = true;

        iosDialog.e = new ThumbnailDeleteConfirmListener(this.activity);
        iosDialog.f = new DeleteDialogDismissListener();

        iosDialog.b();
    }
}
