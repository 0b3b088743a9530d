/*
 * Deletes the status currently shown by the pager's activity, choosing the method by API level. On
 * Android 11 (R) and up, it looks up the file's MediaStore row by its _data path and builds a
 * video or image content URI from that id. It then launches a system delete-consent request
 * through the activity's deleteLauncher, which receives the result. Below R, it asks for
 * confirmation, deletes the file directly, scans savedFilePath, and reloads the WhatsApp or
 * Business status list according to saveMode.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.io.File;
import java.util.ArrayList;

public final class MediaStoreDeleteClickListener implements View.OnClickListener {
    /**
     * Gives access to the hosting WhatsappDownloadActivity, whose currentItem, loadingDialog,
     * saveMode, savedFilePath and deleteLauncher the click reads.
     */
    public final WhatsappDownloadActivity.PageChangeListener pageListener;

    public MediaStoreDeleteClickListener(WhatsappDownloadActivity.PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    @Override
    public final void onClick(View view) {
        // Under scoped storage, deleting media the app may not own requires user consent, hence
        // the request flow; older versions delete the File directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ArrayList<Uri> list = new ArrayList<>();
                String absolutePath = this.pageListener.activity.currentItem.file.getAbsolutePath();

                // Look up the MediaStore id of the file by its path
                ContentResolver contentResolver = this.pageListener.activity.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String selectionPath = absolutePath;
                String[] selectionArgs = new String[]{selectionPath};
                // Selects rows whose _data column equals the absolute path exactly, and returns
                // only the _id column.
                Cursor cursor = contentResolver.query(contentUri, new String[]{"_id"}, "_data=?", selectionArgs, null);
                // Stays 0 when no row matches or the cursor is null, and the URI is then built
                // with id 0; with several matches the loop keeps the last id.
                long id = 0;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String idString = cursor.getString(cursor.getColumnIndex("_id"));
                        id = Long.parseLong(idString);
                    }
                    cursor.close();
                }

                // The table is picked by substring, so any path containing ".mp4" anywhere, e.g.
                // /x/a.mp4.jpg, goes to Video and everything else to Images.
                Uri uri = this.pageListener.activity.currentItem.file.getAbsolutePath().contains(".mp4") ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");


                list.add(ContentUris.withAppendedId(uri, id));
                WhatsappDownloadActivity activity = this.pageListener.activity;
                // createDeleteRequest returns a PendingIntent for a system dialog asking the user
                // to approve the deletion; nothing is removed until they agree.
                PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver, list);
                IntentSenderRequest intentSender = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                activity.deleteLauncher.launch(intentSender);

            } catch (Exception e) {
                // Any exception from the lookup, parsing or launch is printed and reported with a
                // short toast.
                e.printStackTrace();
                Toast.makeText(this.pageListener.activity.getApplicationContext(), "Failed to delete!", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.pageListener.activity, R.style.MyCustomDialogTheme);

            // Set title and message
            String title = pageListener.activity.getResources().getString(R.string.txtDialogAlert);
            String message = pageListener.activity.getResources().getString(R.string.txtJunk);
            String positiveButtonText = pageListener.activity.getResources().getString(R.string.txtYes);
            // The negative label is a literal rather than a string resource, so it is not
            // translated.
            String negativeButtonText = "NO";

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, (dialog, which) -> {
                        try {
                            // The loading dialog is shown before deletion and reload; the reload's
                            // refreshPager hides it.
                            pageListener.activity.loadingDialog.dialog.show();
                            dialog.dismiss();
                            File savedFile = new File(pageListener.activity.currentItem.file.getAbsolutePath());
                            // If the file is already gone, nothing is scanned, but the list
                            // still reloads.
                            if (savedFile.exists()) {
                                // The boolean result of delete is ignored, so the scan and the
                                // reload run whatever it returns.
                                savedFile.delete();
                                // Scans activity.savedFilePath rather than the path just deleted;
                                // MediaScanLogListener only logs the outcome.
                                String[] paths = {pageListener.activity.savedFilePath};
                                MediaScannerConnection.scanFile(pageListener.activity, paths, null, new MediaScanLogListener());
                            }
                            // saveMode 1 reloads WhatsApp statuses and 2 reloads Business
                            // statuses; any other value reloads nothing.
                            if (pageListener.activity.saveMode == 1) {
                                WhatsappDownloadActivity.loadWhatsappStatuses(pageListener.activity);
                            } else if (pageListener.activity.saveMode == 2) {
                                WhatsappDownloadActivity.loadBusinessStatuses(pageListener.activity);
                            }

                        } catch (Exception e) {
                            // Errors here are only printed, with no toast, unlike the Android 11+
                            // branch.
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DismissDialogListener());

            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }
}
