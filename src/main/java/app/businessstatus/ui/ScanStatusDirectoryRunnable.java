package app.businessstatus.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.statuses.StatusItem;

import java.io.File;
import java.util.Objects;

// Getting list of business statuses
public class ScanStatusDirectoryRunnable implements Runnable {

    public final BusinessImageFragment fragment;
    public final Uri uri;

    public ScanStatusDirectoryRunnable(BusinessImageFragment businessImageFragment, Uri uri) {
        this.fragment = businessImageFragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Runs off the main thread and appends to `fragment.statusItems` directly, so the list
        // must not be bound to an adapter until the posted setup runs.
        try {
            w0.c_2 statusTree = w0.a_2.a(fragment.j(), uri);
            for (w0.a_2 documentFile : statusTree.f()) {
                if (statusTree.e()) {
                    // Entries are read only when the tree itself is a directory
                    // (`vnd.android.document/directory`).
                    if ("vnd.android.document/directory".equals(w0.b_2.b(statusTree.a, statusTree.b, "mime_type"))) {
                        if (statusTree.c()) {
                            if ((!Objects.equals(documentFile.b(), ".nomedia") && ((w0.c_2) documentFile).b.toString().endsWith(".jpg")) ||
                                    ((w0.c_2) documentFile).b.toString().endsWith(".png")) {
                                // `currentFilePath` holds the document URI string. The `File`
                                // built from it is stored with the item as it is.
                                fragment.currentFilePath = ((w0.c_2) documentFile).b.toString();
                                File file = new File(fragment.currentFilePath);
                                if (fragment.f() != null && fragment.s()) {
                                    if (WhatsappImagesFragment.hasMimeType(fragment.f(), ((w0.c_2) documentFile).b)) {
                                        fragment.statusItems.add(new StatusItem(file, documentFile.b(), fragment.currentFilePath));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Any exception above skips this post, leaving the list with no adapter and no helper
            // card.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new SetupImageListRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
