package app.ui;

import com.welvolia.iosdialogs4android.a_2;

/**
 * Unlike DeleteDialogCancelListener, exceptions from this call propagate.
 */
public final class DeleteDialogDismissListener implements a_2.a_3 {
    @Override
    public final void a(a_2 iosDialog) {
        a_2.a();
    }
}
