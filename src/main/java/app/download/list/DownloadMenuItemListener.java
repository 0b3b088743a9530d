/*
 * Handles the download-row popup. "post" opens the item's post URL, "share" sends the file through
 * ShareUtils or a FileProvider chooser depending on API level, and "delete" asks for confirmation
 * before a DeleteCallback removes the item. Each handled id returns true.
 */
package app.download.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import java.io.File;

import data.StorySelection;
import data.DownloadedMedia;
import util.ShareUtils;

public final class DownloadMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadAdapter adapter;
    public final DownloadedMedia item;
    public final int position;

    public DownloadMenuItemListener(DownloadAdapter adapter, DownloadedMedia item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.Menu_post: {
                Uri uri = Uri.parse(item.postUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // The view intent is first tied to the Instagram package; if no such app is
                // installed, the catch retries the same URL without a package so any app that
                // handles it can open it.
                intent.setPackage("com.instagram.android");

                try {
                    adapter.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("Exceptionn", e.toString());
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(item.postUrl)));
                }
                return true;
            }
            case R.id.Menu_share: {
                // From API 30 on, ShareUtils shares the file. Only a "jpg" suffix counts as an
                // image, so every other file goes out as a video.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (item.filePath.endsWith("jpg")) {
                        ShareUtils.shareImage(adapter.context, item.filePath.substring(7));
                    } else {
                        ShareUtils.shareVideo(adapter.context, item.filePath.substring(7));
                    }
                } else {
                    Context context = adapter.context;

                    // Below API 30 the file is shared as a content URI from the app's FileProvider
                    // authority, packageName plus ".provider", with a read grant and the MIME type
                    // the resolver reports.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                            new File(item.filePath.substring(7)));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, adapter.context.getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    adapter.context.startActivity(Intent.createChooser(intent, "Choose an app"));

                }
                return true;
            }
            case R.id.Menu_delete: {
                IOSDialogBuilder builder = new IOSDialogBuilder(adapter.context);
                builder.title = "Delete Media";
                builder.message = "Are you want to delete item?";
                builder.positiveText = "Yeah, sure";
                builder.negativeText = "No Thanks";
                builder.animated = true;
                // Passing this listener gives DeleteCallback access to the adapter; the item and
                // position are the ones captured when the row was bound.
                builder.positiveListener = new DeleteCallback(position, this, item);
                builder.negativeListener = new NoOpDismissListener();
                builder.show();
                return true;
            }
        }
        // Unhandled ids return false, so the menu treats the click as not consumed.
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

    }
}
