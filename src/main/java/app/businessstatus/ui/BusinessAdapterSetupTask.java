package app.businessstatus.ui;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.VideoViewActivity;

import app.adapters.MediaAdapter;
import app.statuses.StatusItem;

/**
 * Builds the adapter over owner.videoItems, lays out the grid, posts the list view or the helper
 * card, then installs the item listener.
 */
public class BusinessAdapterSetupTask implements Runnable {

    public final BusinessVideoFragment owner;

    public BusinessAdapterSetupTask(BusinessVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Initialize the adapter with the video list
        owner.videoAdapter = new MediaAdapter(owner.videoItems);

        // Set up the RecyclerView
        owner.recyclerView.setHasFixedSize(true);
        owner.recyclerView.setLayoutManager(new GridLayoutManager(owner.getContext(), 3));
        owner.recyclerView.setAdapter(owner.videoAdapter);

        // Update the UI on the main thread
        if (owner.videoItems != null && owner.videoItems.size() > 0) {
            // Both choices are posted to owner.handler and run after this method returns, so the
            // listener below is already set when they run.
            owner.handler.post(new ShowVideoListTask(owner));
        } else {
            owner.handler.post(new ShowOpenButtonOnlyRunnable(this));
        }

        // Set up click listeners for the RecyclerView items
        owner.videoAdapter.gridItemListener = new MediaAdapter.GridItemListener() {
            @Override
            public void onItemClick(int position) {
                // Get the clicked item
                StatusItem item = (StatusItem) owner.videoItems.get(position);

                // If there are any selected items, toggle the selection of the clicked item
                if (owner.videoAdapter.getSelectedCount() > 0) {
                    BusinessVideoFragment.selectItem(owner, position);
                } else {
                    // Otherwise, start a new activity to play the video
                    Intent intent = new Intent(owner.getActivity(), VideoViewActivity.class);
                    // Sends the absolute file path, tagged "BVID". The regular video grid sends a
                    // content URI string under the same key instead.
                    intent.putExtra("StringIneedVideo", item.file.getAbsolutePath());
                    intent.putExtra("isFromVid", "BVID");
                    owner.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // Toggle the selection of the long-clicked item
                BusinessVideoFragment.selectItem(owner, position);
            }
        };
    }
}
