/*
 * Handles the confirm button of a delete dialog: it closes that dialog and shows the owner
 * activity's loading dialog, then one second later hides it, deletes the file at filePath and
 * finishes the owner activity.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public final class DeleteFileOnClickListener implements DialogInterface.OnClickListener {

    public final DeleteConfirmListener owner;
    public final String filePath;

    public DeleteFileOnClickListener(DeleteConfirmListener owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.loadingDialog.dialog.show();
        dialog.dismiss();
        // The 1000 ms delay keeps the loading dialog on screen for a second before the file is
        // removed, without blocking the click handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                owner.activity.loadingDialog.dialog.dismiss();
                try {
                    (new File(filePath)).delete();
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                }
                owner.activity.finish();
            }
        }, 1000);
    }
}
