package app.businessstatus.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public final class ShowOpenWhatsAppButtonAltRunnable implements Runnable {
    public final MediaGalleryFragment owner;

    public ShowOpenWhatsAppButtonAltRunnable(MediaGalleryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.helperCard.setVisibility(View.VISIBLE);
        owner.helperCard.findViewById(R.id.open_whats_app).setOnClickListener(new listeners.ButtonClickDispatcher(2, owner));
    }
}
