/*
 * Opens the system folder picker from BusinessActivity, preset to the WhatsApp Business statuses
 * folder, then closes the activity's permission dialog. The Android/media location is tried first,
 * with the older root-level folder as the fallback. The target URI is built by editing the primary
 * volume's initial tree URI.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.BusinessActivity;

import java.io.File;
import java.util.Objects;

public final class OpenBusinessFolderListener implements View.OnClickListener {
    public final BusinessActivity activity;

    public OpenBusinessFolderListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
        // The folder name contains a space, "WhatsApp Business".
        String statusesPath = rootPath + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        File statusesFile = new File(statusesPath);
        if (statusesFile.exists()) {
            // Only slashes are encoded as %2F. The space in "WhatsApp Business" stays as a raw
            // space in the URI string passed to Uri.parse.
            statusesPath = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
        } else {
            statusesPath = "WhatsApp Business%2FMedia%2F.Statuses";
        }
        try {
            StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
            // createOpenDocumentTreeIntent below needs Android 10 (API 29) or later.
            StorageVolume volume = sm.getPrimaryStorageVolume();
            Intent intent = volume.createOpenDocumentTreeIntent();
            Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            // A missing initial URI makes requireNonNull throw NullPointerException, which the
            // catch below does not handle.
            String initialUri = Objects.requireNonNull(uri).toString();
            Log.d("TAG", "INITIAL_URI scheme: " + initialUri);
            // Point the document picker at the statuses folder instead of the volume root.
            initialUri = initialUri.replace("/root/", "/document/");
            // For example, ".../root/primary" becomes ".../document/primary%3AWhatsApp
            // Business%2FMedia%2F.Statuses". %3A is the encoded colon before the path.
            initialUri += "%3A" + statusesPath;
            uri = Uri.parse(initialUri);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            // Uses request code 6, the same value the WhatsApp picker uses. BusinessActivity
            // receives the chosen tree with that code.
            activity.startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException ignored) {
        }
        // The dialog is closed even when no picker activity exists, since that case is swallowed
        // above.
        activity.permissionDialog.dismiss();
    }
}
