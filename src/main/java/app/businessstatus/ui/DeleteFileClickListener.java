/*
 * Handles the confirm button of a delete dialog for selected downloads. It shows the fragment's
 * loading dialog and, one second later, deletes each selected file, removes it from mediaItems and
 * refreshes the adapter. It then ends the selection action mode and calls onResume to reload the
 * fragment.
 */
package app.businessstatus.ui;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.statuses.StatusItem;

import androidx.appcompat.view.ActionMode;

public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final WhatsAppDownloadFragment fragment;
    public final ActionMode actionMode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.loadingDialog.dialog.show();
        // A Handler built with no Looper uses the calling thread's looper, so the delayed work
        // runs on the same thread as this click callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.loadingDialog.dialog.dismiss();
                // Positions are read from the adapter once, before any removal, and then indexed
                // from the end.
                fragment.selectedPositions = fragment.adapter.getSelectedItems();
                fragment.selectedPaths = new ArrayList<>();
                // Walk the selection backwards so earlier positions stay valid while items are removed
                for (int i = fragment.selectedPositions.size() - 1; i >= 0; i--) {
                    // Paths are added in reverse selection order, so the last entry always belongs
                    // to the current item; the media scan below relies on that.
                    fragment.selectedPaths.add(((StatusItem) fragment.mediaItems.get((Integer) fragment.selectedPositions.get(i))).url);
                    File file = new File(((StatusItem) fragment.mediaItems.get((Integer) fragment.selectedPositions.get(i))).url);
                    try {
                        if (file.exists()) {
                            if (file.delete()) {
                                file.delete();
                                // Rescanning the deleted path lets the system media index drop its
                                // entry.
                                MediaScannerConnection.scanFile(fragment.getContext(), new String[]{(String) fragment.selectedPaths.get(fragment.selectedPaths.size() - 1)}, null, null);
                                Toast.makeText(fragment.getContext(), "File Deleted Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(fragment.getContext(), "File Not Deleted", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The cast to int picks List.remove(int index) over remove(Object). The
                        // item is removed even when the file was missing or could not be deleted.
                        fragment.mediaItems.remove((int) (Integer) fragment.selectedPositions.get(i));
                        fragment.adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error_message", e.getMessage());
                    }
                }
                actionMode.finish();
                fragment.onResume();
            }
        }, 1000L);
    }

    public DeleteFileClickListener(WhatsAppDownloadFragment fragment, ActionMode actionMode) {
        this.fragment = fragment;
        this.actionMode = actionMode;
    }
}
