/*
 * Builds the saved-items grid of a BusinessDownloadFragment from its mediaItems list. It creates a
 * SavedStatusAdapter, lays the grid out in three columns, hides the progress bar and the empty
 * view, and installs a BusinessSavedItemClickHandler for taps. Any exception during setup is
 * printed, and the views keep whatever state they had reached.
 */
package app.businessstatus.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.SavedStatusAdapter;

import java.util.ArrayList;

public final class BusinessSavedGridSetupRunnable implements Runnable {

    public final BusinessDownloadFragment fragment;

    public BusinessSavedGridSetupRunnable(BusinessDownloadFragment businessDownloadFragment) {
        this.fragment = businessDownloadFragment;
    }

    @Override
    public final void run() {
        try {
            ArrayList items = fragment.mediaItems;
            fragment.adapter = new SavedStatusAdapter(items);
            fragment.recyclerView.setHasFixedSize(true);
            // The span count 3 means items fill rows of three, so seven items take three rows.
            fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.progressBar.setVisibility(View.GONE);
            // Hidden even when mediaItems is empty; ShowNoSavedItemsRunnable is the path that shows
            // it.
            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.adapter.itemListener = new BusinessSavedItemClickHandler(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
