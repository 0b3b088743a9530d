/*
 * Click handler for the thumbnail screen's back control; calling onBackPressed makes a tap act
 * like the system back key, including any override in the activity.
 */
package app.ui;

import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;

public final class ThumbnailBackClickListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailBackClickListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
