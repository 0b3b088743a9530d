/*
 * Routes taps on the saved-items grid of a BusinessDownloadFragment. While any item is selected, a
 * tap toggles selection through BusinessDownloadFragment.selectItem. Otherwise a video opens
 * WhatsappVideoDownloadActivity with the file's absolute path, and an image opens
 * WhatsappDownloadActivity with its position and the "BSave" marker.
 */
package app.businessstatus.ui;

import android.content.Intent;
import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappDownloadActivity;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.WhatsappVideoDownloadActivity;

import app.adapters.SavedStatusAdapter;
import app.statuses.StatusItem;

public final class BusinessSavedItemClickHandler implements SavedStatusAdapter.ImageItemClickListener {
    public final BusinessDownloadFragment fragment;

    public BusinessSavedItemClickHandler(BusinessDownloadFragment businessDownloadFragment) {
        this.fragment = businessDownloadFragment;
    }

    @Override
    public final void onItemClick(int position) {
        // The item is read before the selection check, so position must be a valid index into
        // mediaItems even in selection mode.
        StatusItem statusItem = (StatusItem) this.fragment.mediaItems.get(position);
        if (this.fragment.adapter.getSelectedItemCount() > 0) {
            BusinessDownloadFragment.selectItem(this.fragment, position);
            return;
        }
        // A saved video opens its own screen; images page in the saved-items viewer.
        if (statusItem.isVideo) {
            this.fragment.startActivity(new Intent(this.fragment.getContext(), WhatsappVideoDownloadActivity.class).putExtra("save_video", statusItem.file.getAbsolutePath()));
            return;
        }
        Log.d("TAG", "onItemClick:Image ");
        Intent intent = new Intent(this.fragment.getContext(), WhatsappDownloadActivity.class);
        intent.putExtra("saveExtra", "BSave");
        // Only the position is sent for images, not a path, and it is an index into the fragment's
        // mediaItems order.
        intent.putExtra("StringPos", position);
        this.fragment.startActivity(intent);
    }

    @Override
    public final void onItemLongClick(int position) {
        // A long press toggles selection whatever the current count, so it is how the first item
        // gets selected.
        BusinessDownloadFragment.selectItem(this.fragment, position);
    }
}
