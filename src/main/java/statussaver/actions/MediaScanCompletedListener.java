package statussaver.actions;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * No-op callback that the delete listener passes to MediaScannerConnection.scanFile.
 */
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public final void onScanCompleted(String path, Uri uri) {
		// Nothing to do once the scan has finished.
	}
}
