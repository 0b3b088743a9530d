/*
 * Dialog button handler that only dismisses the dialog it was clicked in and does nothing else.
 */
package app.businessstatus.ui;

import android.content.DialogInterface;

public final class WhatsAppDeleteCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
