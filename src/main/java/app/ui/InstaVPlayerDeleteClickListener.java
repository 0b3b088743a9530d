package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.welvolia.iosdialogs4android.a_2;

/**
 * Asks for confirmation before deleting the current video. Confirming runs
 * DeleteVideoConfirmListener and cancelling runs DeleteDialogCancelListener.
 */
public final class InstaVPlayerDeleteClickListener implements View.OnClickListener {
    public final InstaVPlayerActivity activity;

    public InstaVPlayerDeleteClickListener(InstaVPlayerActivity activity) {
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

        iosDialog.e = new DeleteVideoConfirmListener(this.activity);
        iosDialog.f = new DeleteDialogCancelListener();

        iosDialog.b();
    }
}
