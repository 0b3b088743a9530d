/*
 * Dismisses the dialog whose button was pressed, whatever the button, and does nothing else.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
