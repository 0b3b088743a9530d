/*
 * Opens a row's media. Rows with a null or empty path are ignored; otherwise the path, post URL
 * and id go into StorySelection's static fields, and a ".mp4" path starts InstaVPlayerActivity
 * while any other path starts InstaVideoThumbnailActivity.
 */
package app.download.list;

import android.content.Intent;
import android.view.View;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVPlayerActivity;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaVideoThumbnailActivity;

import data.StorySelection;
import data.DownloadedMedia;

public final class OpenMediaClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    public final DownloadedMedia item;

    public OpenMediaClickListener(DownloadAdapter adapter, DownloadedMedia item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.filePath == null || item.filePath.equals("")) {
            return;
        }
        // The intents below carry no extras, so the selection is passed only through these static
        // fields.
        StorySelection.selectedMediaPath = item.filePath;
        StorySelection.selectedPostUrl = item.postUrl;
        StorySelection.selectedMediaId = item.id;

        if (item.filePath.endsWith(".mp4")) {
            Intent intent = new Intent(adapter.context, InstaVPlayerActivity.class);
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.context, InstaVideoThumbnailActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
