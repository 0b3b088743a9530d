/*
 * Handles a delete confirmation: it requests a media scan of the file's path, deletes the file,
 * dismisses the dialog, sets the fragment's refreshSignal to true and, when the fragment has a
 * context, shows a success toast.
 */
package statussaver.actions;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class DeleteFileClickListener implements View.OnClickListener {

	public final StoryPageFragment fragment;
	public final File file;
	public final AlertDialog dialog;

	public DeleteFileClickListener(StoryPageFragment fragment, File file, AlertDialog dialog) {
		this.fragment = fragment;
		this.file = file;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// A failure from scanFile is printed and swallowed, so deletion still goes ahead.
		try {
			MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
		file.delete();
		dialog.dismiss();
		fragment.refreshSignal.setValue(true);
		if (fragment.context != null) {
			Toast.makeText(fragment.context, "File deleted successfully.", Toast.LENGTH_SHORT).show();
		}
	}
}
