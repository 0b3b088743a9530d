/*
 * Runs when the delete dialog is confirmed for a download row. It dismisses the dialog, removes
 * the history entry by server id and deletes the file, then drops the row from the adapter's list
 * and tells the RecyclerView.
 */
package app.download.list;

import com.welvolia.iosdialogs4android.IOSDialogBuilder;

import data.DownloadedMedia;

/**
 * Dialog callback; the Object fields hold a DownloadMenuItemListener and a DownloadedMedia.
 * Mismatched arguments throw ClassCastException.
 */
public final class DeleteCallback implements IOSDialogBuilder.OnDialogButtonListener {
    public final Object item;
    public final int position;
    public final Object menuListener;

    public DeleteCallback(int position, Object menuListener, Object item) {
        this.menuListener = menuListener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onButtonClick(IOSDialogBuilder dialog) {
        DownloadMenuItemListener menuListener = (DownloadMenuItemListener) this.menuListener;
        DownloadedMedia item = (DownloadedMedia) this.item;
        int position = this.position;
        IOSDialogBuilder.dismissCurrentDialog();
        menuListener.adapter.historyStore.deleteByServerId(item.id);
        menuListener.adapter.deleteFile(item.filePath);
        menuListener.adapter.items.remove(position);
        menuListener.adapter.notifyItemRemoved(position);
        // Rows from position onward are rebound because each row's listeners captured its index at
        // bind time; deleting index 2 of 5 leaves 4 items, and rebinding gives the row that was at
        // index 3 the new index 2.
        menuListener.adapter.notifyItemRangeChanged(position, menuListener.adapter.items.size());
    }
}
