/*
 * Handles the negative button of the delete-video dialog by closing the dialog the builder
 * currently shows.
 */
package app.ui;

import com.welvolia.iosdialogs4android.IOSDialogBuilder;

public final class DeleteDialogCancelListener implements IOSDialogBuilder.OnDialogButtonListener {
    @Override
    public final void onButtonClick(IOSDialogBuilder iosDialog) {
        try {
            IOSDialogBuilder.dismissCurrentDialog();
        } catch (Exception e) {
            // A failure while dismissing is only printed, so the click never crashes the screen.
            e.printStackTrace();
        }

    }
}
