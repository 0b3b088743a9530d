/*
 * Opens the selected post's URL with a view intent pinned to one fixed app package. If no activity
 * in that package handles it, a second view intent for the same URL is sent with no package, so
 * the system can pick any handler.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;

import data.StorySelection;

public final class ThumbnailOpenInstagramListener implements View.OnClickListener {
    public final InstaVideoThumbnailActivity activity;

    public ThumbnailOpenInstagramListener(InstaVideoThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built before the try, so only startActivity can lead into the fallback.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(StorySelection.selectedPostUrl));
        intent.setPackage("com.instagram.android");

        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Exceptionn", e.toString());
            // A failure in this second attempt is not caught here.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StorySelection.selectedPostUrl)));
        }
    }
}
