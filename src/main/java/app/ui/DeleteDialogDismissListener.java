/*
 * Closes the builder's current dialog when the thumbnail delete dialog's negative button is
 * pressed, and changes nothing else.
 */
package app.ui;

import com.welvolia.iosdialogs4android.IOSDialogBuilder;

public final class DeleteDialogDismissListener implements IOSDialogBuilder.OnDialogButtonListener {
    @Override
    public final void onButtonClick(IOSDialogBuilder iosDialog) {
        IOSDialogBuilder.dismissCurrentDialog();
    }
}
