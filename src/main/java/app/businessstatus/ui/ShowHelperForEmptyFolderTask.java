/*
 * Runnable wrapper that calls WhatsappImagesFragment.showHelper on its fragment, revealing the
 * helper card and wiring its open button.
 */
package app.businessstatus.ui;

public final class ShowHelperForEmptyFolderTask implements Runnable {

    public final WhatsappImagesFragment fragment;

    public ShowHelperForEmptyFolderTask(WhatsappImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WhatsappImagesFragment.showHelper(fragment);
    }
}
