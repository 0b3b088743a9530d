/*
 * Media-scan completion callback that only writes the scanned path and the resulting uri to the
 * debug log, keeping no state.
 */
package app.businessstatus.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class AndroidMediaStatusesScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Log.d("lolo", "onScanCompleted: " + str);
        Log.d("lolo", "onScanCompleteduri: " + uri);
    }
}
