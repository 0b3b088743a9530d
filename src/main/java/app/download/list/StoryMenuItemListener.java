/*
 * Handles the story-row popup, which offers share and delete only. Share sends the file through
 * ShareUtils from API 30 on, or through a FileProvider chooser below it. Delete opens a
 * confirmation whose positive button runs DeleteConfirmListener.
 */
package app.download.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import java.io.File;

import data.StorySelection;
import data.DownloadedMedia;
import util.ShareUtils;

public final class StoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadAdapter adapter;
    public final DownloadedMedia item;
    public final int position;

    public StoryMenuItemListener(DownloadAdapter adapter, DownloadedMedia item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.Menu_share) {
            // From API 30 on, ShareUtils shares the file. Only a "jpg" suffix counts as an image,
            // so any other file is shared as a video.
            if (Build.VERSION.SDK_INT >= 30) {
                if (item.filePath.endsWith("jpg")) {
                    ShareUtils.shareImage(adapter.context, item.filePath.substring(7));
                } else {
                    ShareUtils.shareVideo(adapter.context, item.filePath.substring(7));
                }
            } else {
                // Unlike the download menu, the older-API path is wrapped, so a provider or
                // chooser failure is only printed.
                try {
                    Intent share = new Intent();
                    share.setAction("android.intent.action.SEND");
                    // The content URI comes from the FileProvider authority packageName plus
                    // ".provider" and gets a read grant and the MIME type the resolver reports.
                    Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider",
                            new File(item.filePath.substring(7)));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setDataAndType(uri, adapter.context.getContentResolver().getType(uri));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    adapter.context.startActivity(
                            Intent.createChooser(share, "Choose an app"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (id == R.id.Menu_delete) {
            IOSDialogBuilder builder = new IOSDialogBuilder(adapter.context);
            builder.title = "Delete Media";
            builder.message = "Are you want to delete item?";
            builder.positiveText = "Yeah, sure";
            builder.negativeText = "No Thanks";
            builder.animated = true;
            // DeleteConfirmListener receives this listener to reach the adapter, plus the item and
            // the position captured at bind time.
            builder.positiveListener = new DeleteConfirmListener(this, item, position);
            builder.negativeListener = new NoOpDismissListener();
            builder.show();
            return true;
        }
        // Ids other than share and delete return false, leaving the click unconsumed.
        return false;
    }

    /**
     * Backs the "No Thanks" button: it only closes the dialog, so nothing is deleted.
     */
    public static final class NoOpDismissListener implements IOSDialogBuilder.OnDialogButtonListener {
        @Override
        public final void onButtonClick(IOSDialogBuilder dialog) {
            IOSDialogBuilder.dismissCurrentDialog();
        }

    }}
