/*
 * Opens InstaVPlayerActivity from the thumbnail screen with no extras, so anything the player
 * needs about the chosen item has to come from outside this intent.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;

public final class ThumbnailPlayClickListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailPlayClickListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, InstaVPlayerActivity.class));
    }
}
