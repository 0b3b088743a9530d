package app.tasks;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.businessstatus.ui.BusinessInstallClickListener;
import app.businessstatus.ui.BusinessVideoFragment;

/**
 * Posted when the Business videos tree lists nothing (type 1, a BusinessVideoFragment): the helper
 * card replaces the grid, and its button opens WhatsApp Business or offers its store page.
 */
public final class ShowEmptyRunnable implements Runnable {
    public final BusinessVideoFragment fragment;

    public ShowEmptyRunnable(int type, BusinessVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.helperCard.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.helperCard.findViewById(R.id.open_whats_app).setOnClickListener(new BusinessInstallClickListener(fragment));
    }
}
