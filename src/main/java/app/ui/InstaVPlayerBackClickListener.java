/*
 * Click handler for the player's back control; it goes through onBackPressed, so a tap behaves
 * like the system back key, including any override in the activity.
 */
package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;

public final class InstaVPlayerBackClickListener implements View.OnClickListener {
    public final InstaVPlayerActivity activity;

    public InstaVPlayerBackClickListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
