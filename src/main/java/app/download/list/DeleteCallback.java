package app.download.list;

import dispatch.DispatchQueue;

import net.Endpoint;

import com.welvolia.iosdialogs4android.a_2;

import data.DownloadedMedia;
import task.TaskChain;

/**
 * One class serves two roles, and the Object fields change type with the role. As a dialog
 * callback they hold a DownloadMenuItemListener and a DownloadedMedia; as a TaskChain step they
 * hold a DispatchQueue and an Endpoint. Mismatched arguments throw ClassCastException.
 */
public final class DeleteCallback implements a_2.a_3, TaskChain.Step {
    public final Object item;
    public final int position;
    public final Object menuListener;

    public DeleteCallback(int i, Object menuListener, Object item) {
        this.menuListener = menuListener;
        this.item = item;
        this.position = i;
    }

    @Override
    public final void a(a_2 dialog) {
        DownloadMenuItemListener menuListener = (DownloadMenuItemListener) this.menuListener;
        DownloadedMedia item = (DownloadedMedia) this.item;
        int position = this.position;
        a_2.a();
        menuListener.adapter.settingsHelper.delete(item.id);
        menuListener.adapter.deleteFile(item.filePath);
        menuListener.adapter.items.remove(position);
        menuListener.adapter.p_2.d(position);
        menuListener.adapter.p_2.c(position, menuListener.adapter.items.size());
    }

    @Override
    public final Object execute() {
        DispatchQueue view = (DispatchQueue) this.menuListener;
        Endpoint url = (Endpoint) this.item;
        int status = this.position;
        // The stored int is passed on plus one, so 2 is dispatched as 3.
        view.dispatcher.dispatch(url, status + 1);
        return null;
    }
}
