/*
 * Handles the Yes button of the delete dialog used below API 30. It shows the loading dialog and
 * waits 700 ms. Then, for each selected item, it deletes the file from disk, asks the media
 * scanner to rescan its path, removes the item from the fragment's mediaItems and refreshes the
 * adapter. It works directly on the fragment's shared fields, and it finishes the action mode that
 * was passed in when the dialog was built.
 */
package app.businessstatus.ui;

import androidx.appcompat.view.ActionMode;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.statuses.StatusItem;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final BusinessDownloadFragment fragment;
    public final ActionMode actionMode;

    public DeleteConfirmListener(BusinessDownloadFragment fragment, ActionMode actionMode) {
        this.fragment = fragment;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        this.fragment.loadingDialog.dialog.show();
        // new Handler() binds to the thread running onClick, which is the main thread for dialog
        // clicks, so the delayed block may touch views and the adapter.
        new Handler().postDelayed(
                new Runnable() {

                    @Override
                    public final void run() {
                        DeleteConfirmListener.this.fragment.loadingDialog.dialog.dismiss();
                        try {
                            // An empty selection skips the loop, but the mode is still finished
                            // and the list reloaded below.
                            if (DeleteConfirmListener.this.fragment.adapter.getSelectedItems().size() > 0) {
                                DeleteConfirmListener.this.fragment.selectedPositions = DeleteConfirmListener.this.fragment.adapter.getSelectedItems();
                                DeleteConfirmListener.this.fragment.selectedPaths = new ArrayList();
                                // Walks selectedPositions from its last entry to its first.
                                // mediaItems.remove shifts every later item down by one, so a
                                // position taken later in the loop still points at the same item
                                // only if it is lower than those already removed. For example,
                                // after index 2 is removed, index 5 holds the old item 6.
                                int size = DeleteConfirmListener.this.fragment.selectedPositions.size() - 1;
                                while (size >= 0) {
                                    DeleteConfirmListener.this.fragment.selectedPaths.add(((StatusItem) DeleteConfirmListener.this.fragment.mediaItems.get(
                                            (Integer) fragment.selectedPositions.get(size))).url);
                                    File file = new File(((StatusItem) DeleteConfirmListener.this.fragment.mediaItems.get(
                                            (Integer) fragment.selectedPositions.get(size))).url);
                                    try {
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                file.delete();

                                                // the path of the current item is the last one added to selectedPaths
                                                MediaScannerConnection.scanFile(DeleteConfirmListener.this.fragment.getContext(),
                                                        new String[]{(String) DeleteConfirmListener.this.fragment.selectedPaths.get(DeleteConfirmListener.this.fragment.selectedPaths.size() - 1)}, null, null);

                                                Toast.makeText(DeleteConfirmListener.this.fragment.getContext(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(DeleteConfirmListener.this.fragment.getContext(), "File Not Deleted", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                        // The item leaves the list even when the file did not
                                        // exist or was not deleted, because this line sits outside
                                        // the exists check.
                                        DeleteConfirmListener.this.fragment.mediaItems.remove((int) (Integer) fragment.selectedPositions.get(size));
                                        DeleteConfirmListener.this.fragment.adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("error_message", e.getMessage());
                                    }
                                    size--;
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Runs whether or not any delete succeeded, and onResume() then reloads the list
                        // from the folder.
                        actionMode.finish();
                        DeleteConfirmListener.this.fragment.onResume();
                    }
                }, 700);
    }
}
