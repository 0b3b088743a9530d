package app.businessstatus.ui;

import androidx.documentfile.provider.DocumentFile;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.statuses.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

// Getting list of business statuses
public class ScanStatusDirectoryRunnable implements Runnable {

    public final BusinessImageFragment fragment;
    public final Uri uri;
    /** The list of the load that started this scan; a later load gives the fragment a new one. */
    public final ArrayList items;

    public ScanStatusDirectoryRunnable(BusinessImageFragment businessImageFragment, Uri uri) {
        this.fragment = businessImageFragment;
        this.uri = uri;
        this.items = businessImageFragment.statusItems;
    }

    @Override
    public void run() {
        // Runs off the main thread and appends to the list of its own load, so the list must not
        // be bound to an adapter until the posted setup runs.
        try {
            DocumentFile statusTree = DocumentFile.fromTreeUri(fragment.getContext(), uri);
            for (DocumentFile documentFile : statusTree.listFiles()) {
                if (statusTree.exists()) {
                    // Entries are read only when the tree itself is a directory
                    // (`vnd.android.document/directory`).
                    if (statusTree.isDirectory()) {
                        if (statusTree.canRead()) {
                            if ((!Objects.equals(documentFile.getName(), ".nomedia") && documentFile.getUri().toString().endsWith(".jpg")) ||
                                    documentFile.getUri().toString().endsWith(".png")) {
                                // `currentFilePath` holds the document URI string. The `File`
                                // built from it is stored with the item as it is.
                                fragment.currentFilePath = documentFile.getUri().toString();
                                File file = new File(fragment.currentFilePath);
                                if (fragment.getActivity() != null && fragment.isAdded()) {
                                    if (WhatsappImagesFragment.hasMimeType(fragment.getActivity(), documentFile.getUri())) {
                                        items.add(new StatusItem(file, documentFile.getName(), fragment.currentFilePath));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after a failed scan too, so what was found, or the helper card, is shown.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetupImageListRunnable(this));
    }


}
