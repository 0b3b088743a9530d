package app.download.list;

import com.welvolia.iosdialogs4android.a_2;

import data.DownloadedMedia;

/**
 * Runs when a story delete is confirmed. It drops the stored record, the file and the row at
 * position, which must still index the same item in items.
 */
public final class DeleteConfirmListener implements a_2.a_3 {
    public final StoryMenuItemListener menuListener;
    public final DownloadedMedia item;
    public final int position;

    public DeleteConfirmListener(StoryMenuItemListener menuListener, DownloadedMedia item, int position) {
        this.menuListener = menuListener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void a(a_2 dialog) {
        a_2.a();
        menuListener.adapter.settingsHelper.delete(item.id);
        menuListener.adapter.deleteFile(item.filePath);
        menuListener.adapter.items.remove(position);
        menuListener.adapter.p_2.d(position);
        menuListener.adapter.p_2.c(position, menuListener.adapter.items.size());
    }
}
