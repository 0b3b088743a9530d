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

/**
 * Deletes the current item. From Android 11 on it uses a system delete request. Before that, it
 * confirms in a dialog, deletes the file directly and reloads the list.
 */
public final class MediaStoreDeleteClickListener implements View.OnClickListener {
    public final WhatsappDownloadActivity.PageChangeListener wrapper;

    public MediaStoreDeleteClickListener(WhatsappDownloadActivity.PageChangeListener pageChangeListener) {
        this.wrapper = pageChangeListener;
    }

    @Override
    public final void onClick(View view) {
        // From API 30, deleting media the app does not own needs user consent through
        // createDeleteRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                ArrayList<Uri> list = new ArrayList<>();
                String absolutePath = this.wrapper.activity.currentItem.file.getAbsolutePath();

                // Look up the MediaStore id of the file by its path
                ContentResolver contentResolver = this.wrapper.activity.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String selectionPath = absolutePath;
                String[] selectionArgs = new String[]{selectionPath};
                // Finds the MediaStore row whose _data column equals the absolute path.
                Cursor query = contentResolver.query(contentUri, new String[]{"_id"}, "_data=?", selectionArgs, null);
                long id = 0;
                if (query != null) {
                    // With several matches the last id wins. With none, id stays 0.
                    while (query.moveToNext()) {
                        String idString = query.getString(query.getColumnIndex("_id"));
                        id = Long.parseLong(idString);
                    }
                    query.close();
                }

                // Any path containing ".mp4" anywhere goes to the video collection, and everything
                // else to images.
                Uri uri = this.wrapper.activity.currentItem.file.getAbsolutePath().contains(".mp4") ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");


                list.add(ContentUris.withAppendedId(uri, id));
                WhatsappDownloadActivity whatsappDownloadActivity = this.wrapper.activity;
                whatsappDownloadActivity.getClass();
                ContentResolver contentResolver2 = whatsappDownloadActivity.getContentResolver();
                PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(contentResolver2, list);
                IntentSenderRequest intentSender = new IntentSenderRequest.Builder(createDeleteRequest.getIntentSender()).build();
                // The system shows its own consent dialog. The request is passed to the activity's
                // deleteLauncher.
                whatsappDownloadActivity.deleteLauncher.launch(intentSender);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.wrapper.activity.getApplicationContext(), "Failed to delete!", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.wrapper.activity, R.style.MyCustomDialogTheme);

            // Set title and message
            String title = wrapper.activity.getResources().getString(R.string.txtDialogAlert);
            String message = wrapper.activity.getResources().getString(R.string.txtJunk);
            String positiveButtonText = wrapper.activity.getResources().getString(R.string.txtYes);
            String negativeButtonText = "NO";

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, (dialog, which) -> {
                        try {
                            // The loading dialog is shown before deletion and reload; the reload's
                            // refreshPager hides it.
                            wrapper.activity.loadingDialog.dialog.show();
                            dialog.dismiss();
                            File whatssapStatus = new File(wrapper.activity.currentItem.file.getAbsolutePath());
                            // If the file is already gone, nothing is scanned, but the list
                            // still reloads.
                            if (whatssapStatus.exists()) {
                                whatssapStatus.delete();
                                String[] fileName = {wrapper.activity.savedFilePath};
                                MediaScannerConnection.scanFile(wrapper.activity, fileName, null, new MediaScanLogListener());
                            }
                            // saveMode 1 reloads the regular list and 2 the business list. Any
                            // other value reloads nothing.
                            if (wrapper.activity.saveMode == 1) {
                                WhatsappDownloadActivity.loadWhatsappStatuses(wrapper.activity);
                            } else if (wrapper.activity.saveMode == 2) {
                                WhatsappDownloadActivity.loadBusinessStatuses(wrapper.activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DismissDialogListener());

            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }
}
