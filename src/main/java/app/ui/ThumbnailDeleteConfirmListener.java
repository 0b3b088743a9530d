/*
 * Carries out a confirmed deletion from the thumbnail screen. It dismisses the dialog, removes the
 * stored record keyed by StorySelection.selectedMediaId, then deletes the file that
 * StorySelection.selectedMediaPath points to, and closes the activity.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import java.io.File;
import java.net.URI;

import data.StorySelection;

public final class ThumbnailDeleteConfirmListener implements IOSDialogBuilder.OnDialogButtonListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailDeleteConfirmListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(IOSDialogBuilder iosDialog) {
        IOSDialogBuilder.dismissCurrentDialog();
        // The record is removed before the file is touched and outside the try, so an exception
        // here propagates instead of showing the toast.
        this.activity.videoStore.deleteByServerId(StorySelection.selectedMediaId);

        String fullPath = StorySelection.selectedMediaPath;
        try {
            // The path must be a file URI string; new URI throws on malformed or null text, and
            // new File(URI) throws for a URI that is not an absolute hierarchical file URI, and
            // either case ends in the catch with a retry toast.
            File myFile = new File(new URI(fullPath));
            Log.e("fullPath", fullPath);
            Log.e("getAbsolutePath", myFile.getAbsolutePath());
            // A missing file is only logged, and the activity still closes below.
            if (myFile.exists()) {
                myFile.delete();
                this.activity.finish();
                Log.e("Appp", "file deleted successfully ");
            } else {
                Log.e("Appp", "file not exist");
            }
        } catch (Exception e) {
            Toast.makeText(this.activity, "Please try again", Toast.LENGTH_SHORT).show();
            Log.e("Appp", "Exception while deleting file " + e.getMessage());
        }

        // Reached whether the file was deleted, missing, or caused an exception, so the screen
        // closes in each of those cases.
        this.activity.finish();
    }
}
