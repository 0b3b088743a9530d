/*
 * Receives MediaScannerConnection completion callbacks and writes the scanned path and resulting
 * uri, null when scanning failed, to the debug log under tag "lolo".
 */
package app.businessstatus.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class BusinessAndroidMediaStatusesScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Only logs; used for the `Android/media` path.
     */
    public void onScanCompleted(String path, Uri uri) {
        Log.d("lolo", "onScanCompleted: " + path);
        Log.d("lolo", "onScanCompleteduri: " + uri);
    }
}
