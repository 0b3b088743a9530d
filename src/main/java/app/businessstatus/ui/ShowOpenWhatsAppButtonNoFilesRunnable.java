/*
 * Reveals the video fragment's helper card and arms its open button with a ButtonClickDispatcher
 * using code 2; each run sets a new listener, replacing any earlier one.
 */
package app.businessstatus.ui;

import app.stories.ButtonClickDispatcher;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class ShowOpenWhatsAppButtonNoFilesRunnable implements Runnable {
    public final WhatsappVideoFragment owner;

    public ShowOpenWhatsAppButtonNoFilesRunnable(WhatsappVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.helperCard.setVisibility(View.VISIBLE);
        owner.helperCard.findViewById(R.id.open_whats_app).setOnClickListener(new ButtonClickDispatcher(2, owner));
    }
}
