package app.businessstatus.ui;

import android.view.View;

/**
 * Posted once the Business videos are listed: hides the helper card and shows the grid.
 */
public final class ShowVideoListTask implements Runnable {
    public final BusinessVideoFragment fragment;

    public ShowVideoListTask(BusinessVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.helperCard.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
