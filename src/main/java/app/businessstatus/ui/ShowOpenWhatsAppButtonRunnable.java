/*
 * Shows the fragment's helper card and binds its open button to a ButtonClickDispatcher of type 2.
 * It changes views, so it has to run on the UI thread, such as through a main-thread handler post.
 */
package app.businessstatus.ui;

import app.stories.ButtonClickDispatcher;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class ShowOpenWhatsAppButtonRunnable implements Runnable {
    public final WhatsappVideoFragment owner;

    public ShowOpenWhatsAppButtonRunnable(WhatsappVideoFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.helperCard.setVisibility(View.VISIBLE);
        owner.helperCard.findViewById(R.id.open_whats_app).setOnClickListener(new ButtonClickDispatcher(2, owner));
    }
}
