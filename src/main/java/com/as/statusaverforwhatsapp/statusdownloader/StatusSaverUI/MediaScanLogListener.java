/*
 * Media scan completion callback that only writes the scanned path and the resulting content URI
 * to the debug log under tag "lolo".
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("lolo", "onScanCompleted: " + path);
        Log.d("lolo", "onScanCompleteduri: " + uri);
    }
}
