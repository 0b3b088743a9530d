/*
 * Handles a confirmed delete for story rows with the same steps as the download-row handler:
 * dismiss, delete the history entry and the file, then remove the item at its bound position and
 * refresh the rows that follow.
 */
package app.download.list;

import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import data.DownloadedMedia;

public final class DeleteConfirmListener implements IOSDialogBuilder.OnDialogButtonListener {
    public final StoryMenuItemListener menuListener;
    public final DownloadedMedia item;
    public final int position;

    public DeleteConfirmListener(StoryMenuItemListener menuListener, DownloadedMedia item, int position) {
        this.menuListener = menuListener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onButtonClick(IOSDialogBuilder dialog) {
        IOSDialogBuilder.dismissCurrentDialog();
        menuListener.adapter.historyStore.deleteByServerId(item.id);
        menuListener.adapter.deleteFile(item.filePath);
        // position must still point at item, which holds as long as later rows were rebound after
        // any earlier removal.
        menuListener.adapter.items.remove(position);
        menuListener.adapter.notifyItemRemoved(position);
        menuListener.adapter.notifyItemRangeChanged(position, menuListener.adapter.items.size());
    }
}
