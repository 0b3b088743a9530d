/*
 * Looks up and keeps the child views of one list cell, so a RecyclerView adapter can bind data
 * without repeated searches. The ids come in two groups, plain and with a save suffix.
 * findViewById returns null for each id missing from the inflated layout, so a field can be null
 * when its group is not in that layout. Each lookup is cast at construction, so a view of another
 * type under the same id throws ClassCastException here.
 */
package app.statuses;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

final public class StatusViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView checkbox;
    public ImageView thumbnailImage;
    public RelativeLayout checkedLayout;
    public RelativeLayout parentLayout;
    public RelativeLayout parentSaveLayout;
    public ImageView playIcon;
    public ImageView thumbnailSave;
    public RelativeLayout checkedSaveLayout;
    public ImageView checkboxSave;

    public StatusViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.thumb_nails);
        // Resolved through the imported R, which is the same class as the fully qualified one used
        // for the other lookups.
        this.checkbox = (ImageView) view.findViewById(R.id.checkbox);
        this.thumbnailImage = (ImageView) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.ivThumbnail);
        this.checkedLayout = (RelativeLayout) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.lyt_checked);
        this.parentLayout = (RelativeLayout) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.lyt_parent);
        this.parentSaveLayout = (RelativeLayout) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.lyt_parent_save);
        this.playIcon = (ImageView) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.play_icon);
        this.thumbnailSave = (ImageView) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.thumb_nails_save);
        this.checkedSaveLayout = (RelativeLayout) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.lyt_checked_save);
        this.checkboxSave = (ImageView) view.findViewById(com.as.statusaverforwhatsapp.statusdownloader.R.id.checkbox_save);
    }
}
