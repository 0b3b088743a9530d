package statussaver.actions;

import android.app.AlertDialog;
import android.app.Dialog;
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
		StoryPageFragment f0 = fragment;
		File file0 = file;
		Dialog dialog0 = dialog;
		Boolean bool = StoryPageFragment.isSavedMode;
		f0.getClass();
		try {
			// The scan is requested before the delete, and any failure is swallowed so the delete
			// still runs.
			MediaScannerConnection.scanFile(f0.getActivity(), new String[]{file0.getAbsolutePath()}, null, new MediaScanCompletedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
		file0.delete();
		dialog0.dismiss();
		f0.refreshSignal.setValue(true);
		// The toast is skipped when the fragment holds no context; the file is deleted and the
		// dialog dismissed either way.
		if (f0.context != null) {
			Toast.makeText(f0.context, "File deleted successfully.", Toast.LENGTH_SHORT).show();
		}
	}
}
