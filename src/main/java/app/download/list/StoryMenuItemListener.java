package app.download.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.welvolia.iosdialogs4android.a_2;

import java.io.File;

import data.AppConstants;
import data.DownloadedMedia;
import util.CopyUtils;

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
            String selectedPath = AppConstants.selectedMediaPath;
            // From API 30 on, CopyUtils shares the file. Only a "jpg" suffix counts as an image,
            // so any other file is shared as a video.
            if (Build.VERSION.SDK_INT >= 30) {
                if (item.filePath.endsWith("jpg")) {
                    CopyUtils.shareImage(adapter.context, item.filePath.substring(7));
                } else {
                    CopyUtils.shareVideo(adapter.context, item.filePath.substring(7));
                }
            } else {
                try {
                    Intent share = new Intent();
                    share.setAction("android.intent.action.SEND");
                    Uri uri = Uri.fromFile(new File(item.filePath.substring(7)));
                    // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                    // read the stream.
                    share.addFlags(1);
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
            a_2 builder = new a_2(adapter.context);
            builder.a = "Delete Media";
            builder.b = "Are you want to delete item?";
            builder.c = "Yeah, sure";
            builder.d = "No Thanks";
            builder.g = true;
            // The confirm callback captures this item and position. The cancel callback deletes
            // nothing.
            builder.e = new DeleteConfirmListener(this, item, position);
            builder.f = new NoOpDismissListener();
            builder.b();
            return true;
        }
        // Unhandled ids return false, so the menu click is not consumed.
        return false;
    }

    public static final class NoOpDismissListener implements a_2.a_3 {
        @Override
        public final void a(a_2 dialog) {
            a_2.a();
        }

    }}
