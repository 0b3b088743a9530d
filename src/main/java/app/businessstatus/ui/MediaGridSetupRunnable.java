/*
 * Binds a WhatsappVideoFragment's video list to its RecyclerView and wires item taps. It builds a
 * MediaAdapter over videoItems, sets a three-column grid, and posts a helper-card hide or show
 * depending on whether the list has entries. It then installs a listener where taps either toggle
 * selection or open the video viewer.
 */
package app.businessstatus.ui;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;

import app.statuses.StatusItem;

public final class MediaGridSetupRunnable implements Runnable {
    public final WhatsappVideoFragment owner;

    public MediaGridSetupRunnable(WhatsappVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        try {
            owner.adapter = new app.adapters.MediaAdapter(owner.videoItems);
            owner.recyclerView.setHasFixedSize(true);
            owner.recyclerView.setLayoutManager(new GridLayoutManager(owner.getContext(), 3));
            owner.recyclerView.setAdapter(owner.adapter);
            // A null or empty list shows the helper; either way the helper runnable gets type 1
            // and this object as owner.
            if (owner.videoItems != null && owner.videoItems.size() > 0)
                owner.mainHandler.post(new HideHelperRunnable(1, this));
            else
                owner.mainHandler.post(new ShowHelperRunnable(1, this));

            owner.adapter.gridItemListener = new app.adapters.MediaAdapter.GridItemListener() {
                @Override
                public void onItemClick(int i) {
                    StatusItem item = (StatusItem) owner.videoItems.get(i);
                    // While any item is selected, a tap adds to or removes from the selection
                    // instead of opening the viewer, and a long press always toggles.
                    if (owner.adapter.getSelectedCount() > 0)
                        WhatsappVideoFragment.toggleSelection(owner, i);
                    else {
                        Intent intent = new Intent(owner.getContext(), VideoViewActivity.class);
                        // The viewer gets the absolute file path and the source tag "WVID" under
                        // these extra keys.
                        intent.putExtra("StringIneedVideo", item.file.getAbsolutePath());
                        intent.putExtra("isFromVid", "WVID");
                        owner.startActivity(intent);
                    }

                }

                @Override
                public void onItemLongClick(int i) {
                    WhatsappVideoFragment.toggleSelection(owner, i);
                }
            };
        } catch (Exception e) {
            // A failure anywhere in setup is printed and leaves the remaining steps undone.
            e.printStackTrace();
        }

    }
}
