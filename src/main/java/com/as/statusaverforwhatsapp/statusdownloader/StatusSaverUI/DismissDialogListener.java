/*
 * Closes the dialog whose button was clicked, whatever the button; MediaStoreDeleteClickListener
 * uses it for its NO button.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
