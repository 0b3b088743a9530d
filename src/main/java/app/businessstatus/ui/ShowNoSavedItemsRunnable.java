/*
 * Hides a BusinessDownloadFragment's progress bar and shows its empty-state view in its place,
 * changing nothing else.
 */
package app.businessstatus.ui;

import android.view.View;

public final class ShowNoSavedItemsRunnable implements Runnable {

    public final BusinessDownloadFragment fragment;

    public ShowNoSavedItemsRunnable(BusinessDownloadFragment BusinessDownloadFragment) {
        this.fragment = BusinessDownloadFragment;
    }

    @Override
    public final void run() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.noDataLayout.setVisibility(View.VISIBLE);
    }
}
