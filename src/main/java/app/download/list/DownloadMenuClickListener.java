/*
 * Opens the popup for a download row. A PopupMenu anchored on that row's menu button shows the
 * download menu, and choices go to a DownloadMenuItemListener holding the same adapter, item and
 * bound position.
 */
package app.download.list;

import android.view.View;
import android.widget.PopupMenu;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import data.DownloadedMedia;

public final class DownloadMenuClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    public final DownloadAdapter.MediaViewHolder holder;
    public final DownloadedMedia item;
    public final int position;

    public DownloadMenuClickListener(DownloadAdapter adapter,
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
            menu.inflate(R.menu.download_menu);
            menu.setOnMenuItemClickListener(new DownloadMenuItemListener(adapter, item, position));
            menu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
