package app.businessstatus.ui;

/**
 * Hides the fragment's helper card. It is posted through the handler after the grid is filled.
 */
public final class HideHelperCardRunnable implements Runnable {
    public final WhatsappGridSetupRunnable owner;
    public HideHelperCardRunnable(WhatsappGridSetupRunnable owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.fragment.helperCard.setVisibility(8);
    }
}
