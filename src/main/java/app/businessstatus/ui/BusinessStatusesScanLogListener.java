/*
 * Logs the path and content URI that the media scanner reports for each scanned file, and does
 * nothing else.
 */
package app.businessstatus.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class BusinessStatusesScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    public void onScanCompleted(String str, Uri uri) {
        Log.d("lolo", "onScanCompleted: " + str);
        Log.d("lolo", "onScanCompleteduri: " + uri);
    }
}
