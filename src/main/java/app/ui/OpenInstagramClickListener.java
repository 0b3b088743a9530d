/*
 * Opens the selected post's URL through a view intent restricted to one fixed app package. If no
 * activity in that package can take it, the same URL is opened again with no package set, so any
 * installed handler may open it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;

import data.StorySelection;

public final class OpenInstagramClickListener implements View.OnClickListener {
    public final InstaVPlayerActivity activity;

    public OpenInstagramClickListener(InstaVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        try {
            // The URL comes from the static StorySelection.selectedPostUrl, which must be set
            // before the click.
            intent = new Intent("android.intent.action.VIEW", Uri.parse(StorySelection.selectedPostUrl));
            intent.setPackage("com.instagram.android");
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("Exceptionn", e.toString());
            intent = new Intent("android.intent.action.VIEW", Uri.parse(StorySelection.selectedPostUrl));
            this.activity.startActivity(intent);
        }
    }
}
