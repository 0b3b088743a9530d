/*
 * One click listener serves two screens, chosen by kind. Kind 0 opens the direct chat screen from
 * a HomeActivity. Any other kind opens the system folder picker from a WhatsappActivity, preset to
 * the WhatsApp statuses folder, and then closes that activity's permission dialog. The owner's
 * type must match kind, or the cast throws ClassCastException.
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

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.HomeActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.StatusSaverDirectChatActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappActivity;

import java.io.File;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;

public final class DirectChatOrFolderPickerListener implements View.OnClickListener {

    public final AppCompatActivity owner;
    /**
     * 0 means owner is a HomeActivity; any other value means owner is a WhatsappActivity.
     */
    public final int kind;

    public DirectChatOrFolderPickerListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                HomeActivity home = (HomeActivity) owner;
                home.startActivity(new Intent(home.getApplicationContext(), StatusSaverDirectChatActivity.class));
                break;
            default:
                WhatsappActivity activity = (WhatsappActivity) owner;
                String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
                String statusesPath = rootPath + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                File statusesFile = new File(statusesPath);
                // The newer location under Android/media is checked first. If it is absent, the
                // code falls back to WhatsApp/Media/.Statuses at the storage root, even if that
                // folder does not exist either.
                if (statusesFile.exists()) {
                    // Slashes are written as %2F because the path becomes part of a document ID
                    // inside the URI, not separate URI path segments.
                    statusesPath = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                } else {
                    statusesPath = "WhatsApp%2FMedia%2F.Statuses";
                }
                try {
                    StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
                    StorageVolume volume = sm.getPrimaryStorageVolume();
                    // createOpenDocumentTreeIntent needs Android 10 (API 29) or later.
                    Intent intent = volume.createOpenDocumentTreeIntent();
                    Uri uri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                    // If the intent carries no initial URI, requireNonNull throws
                    // NullPointerException. Only ActivityNotFoundException is caught, so that
                    // exception escapes the click handler.
                    String initialUri = Objects.requireNonNull(uri).toString();
                    Log.d("TAG", "INITIAL_URI scheme: " + initialUri);
                    // Point the document picker at the statuses folder instead of the volume root.
                    initialUri = initialUri.replace("/root/", "/document/");
                    // %3A is the encoded colon between the volume ID and the path. For example,
                    // ".../root/primary" becomes
                    // ".../document/primary%3AWhatsApp%2FMedia%2F.Statuses".
                    initialUri += "%3A" + statusesPath;
                    uri = Uri.parse(initialUri);
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                    // The chosen tree comes back to WhatsappActivity's activity result with
                    // request code 6.
                    activity.startActivityForResult(intent, 6);
                } catch (ActivityNotFoundException ignored) {
                }
                // This runs whether or not a picker opened, because a missing picker activity is
                // silently ignored.
                activity.permissionDialog.dismiss();
                break;
        }
    }
}
