/*
 * Opens the popup for a story row. A PopupMenu anchored on the row's menu button shows the story
 * menu, and choices go to a StoryMenuItemListener holding the same adapter, item and bound
 * position.
 */
package app.download.list;

import android.view.View;
import android.widget.PopupMenu;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import data.DownloadedMedia;

public final class StoryMenuClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    public final DownloadAdapter.MediaViewHolder holder;
    public final DownloadedMedia item;
    public final int position;

    public StoryMenuClickListener(DownloadAdapter adapter,
                                  DownloadAdapter.MediaViewHolder holder,
                                  DownloadedMedia item,
                                  int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            PopupMenu menu = new PopupMenu(adapter.context, holder.menuButton);
            menu.inflate(R.menu.download_menu_story);
            menu.setOnMenuItemClickListener(new StoryMenuItemListener(adapter, item, position));
            menu.show();
        } catch (Exception e) {
            // Errors while building or showing the popup are only printed, leaving the tap without
            // effect.
            e.printStackTrace();
        }
    }
}
