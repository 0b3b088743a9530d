/*
 * Hides the fragment's helper card for a WhatsappGridSetupRunnable; that runnable posts it to the
 * fragment handler when mediaList has items.
 */
package app.businessstatus.ui;

import android.view.View;

public final class HideHelperCardRunnable implements Runnable {
    public final WhatsappGridSetupRunnable owner;
    public HideHelperCardRunnable(WhatsappGridSetupRunnable owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.fragment.helperCard.setVisibility(View.GONE);
    }
}
