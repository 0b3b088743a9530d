/*
 * Media scan completion callback that logs the path and the content URI at debug level, exactly as
 * MediaScanLogListener does.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("lolo", "onScanCompleted: " + path);
        Log.d("lolo", "onScanCompleteduri: " + uri);
    }
}
