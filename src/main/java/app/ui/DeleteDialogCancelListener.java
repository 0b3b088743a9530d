package app.ui;

import com.welvolia.iosdialogs4android.a_2;

/**
 * Any exception from this call is printed and dropped.
 */
public final class DeleteDialogCancelListener implements a_2.a_3 {
    @Override
    public final void a(a_2 iosDialog) {
        try {
            a_2.a();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
