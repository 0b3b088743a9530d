/*
 * Asks the user to confirm deleting the video shown by WhatsappVideoDownloadActivity before
 * anything is removed. A click builds a themed alert from string resources. The positive button
 * gets a DeleteFileOnClickListener built from this listener and the activity's videoPath. The
 * negative button, labelled with a literal "NO", only dismisses.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.AlertDialog;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final WhatsappVideoDownloadActivity activity;

    public DeleteConfirmListener(WhatsappVideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so it is null when the activity received no "save_video" extra.
        String filePath = activity.videoPath;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyCustomDialogTheme);

        // Set title and message
        String title = activity.getResources().getString(R.string.txtDialogAlert);
        String message = activity.getResources().getString(R.string.txtJunk);
        String positiveText = activity.getResources().getString(R.string.txtYes);
        String negativeText = "NO";

        builder.setTitle(title).setMessage(message).setPositiveButton(positiveText,
                new DeleteFileOnClickListener(this, filePath));

        // Create and show the dialog
        builder.setNegativeButton(negativeText, (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
