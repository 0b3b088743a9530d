/*
 * Binds downloaded media into list rows. onCreateViewHolder inflates a row and opens a new
 * HistoryStore, and onBindViewHolder loads the rounded thumbnail, shows the play icon for
 * non-image files and wires the menu and open listeners with the item and its position. Those
 * listeners later call back into items, historyStore, context and deleteFile, so the list held
 * here is the one the delete handlers edit and renumber.
 */
package app.download.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.net.URI;
import java.util.List;

import data.DownloadedMedia;
import app.history.HistoryStore;

/**
 * The row listeners reach back into items, context and historyStore, so these fields stay
 * public.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DownloadedMedia> items;
    public HistoryStore historyStore;
    public Context context;

    public DownloadAdapter(Context context, List<DownloadedMedia> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Takes a URI string, not a plain path: new File(URI) needs an absolute "file" URI, and any
     * parse or File error lands in the catch and is only logged, leaving the file in place.
     */
    public static void deleteFile(String fullPath) {

        try {
            File file = new File(new URI(fullPath));
            Log.e("fullPath", fullPath);
            Log.e("getAbsolutePath", file.getAbsolutePath());

            if (file.exists()) {

                file.delete();

                Log.e("Appp", "file deleted successfully ");

            } else {
                Log.e("Appp", "file not exist");
            }
        } catch (Exception e) {
            Log.e("Appp", "Exception while deleting file " + e.getMessage());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        viewHolder.itemView.setTag(items.get(position));
        DownloadedMedia item = items.get(position); // Current item to bind data

        // Load thumbnail
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.thumbnailUrl);
        // CenterCrop runs first, so corners are rounded on the already cropped bitmap; 16 is the
        // corner radius in pixels.
        Transformation<Bitmap>[] multipleTransformations = new Transformation[]{new CenterCrop(), new RoundedCorners(16)};
        requestBuilder.transform(new MultiTransformation<>(multipleTransformations)).into(viewHolder.thumbnail);

        // Only a ".jpg" ending hides the play icon, so any other file, PNG included, still shows
        // it.
        if (item.filePath.endsWith(".jpg")) {
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }

        viewHolder.nameText.setText(item.name);
        // Rows typed "story" get a menu whose listener handles only share and delete; every other
        // type gets the download menu, which can also open the post.
        if (item.type.equals("story")) {
            // position is captured now and goes stale when earlier rows are removed, unless the
            // row is rebound.
            viewHolder.menuButton.setOnClickListener(new StoryMenuClickListener(this, viewHolder, item, position));
        } else {
            viewHolder.menuButton.setOnClickListener(new DownloadMenuClickListener(this, viewHolder, item, position));
        }

        // Handle item click to open media
        viewHolder.childLayout.setOnClickListener(new OpenMediaClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_download_item, parent, false);
        MediaViewHolder holder = new MediaViewHolder(view);
        // historyStore stays null until onCreateViewHolder has run once, and deletes rely on it. Every later call
        // replaces it with a newly opened HistoryStore.
        historyStore = new HistoryStore(context);
        historyStore.open();
        return holder;
    }

    @Override
    public int getItemCount() {
        // Return the number of items in the list
        return items.size();
    }

    // Inner class for ViewHolder
    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout childLayout;
        public ImageView thumbnail;
        public ImageView playIcon;
        public TextView nameText;
        public ImageView menuButton;

        /**
         * Resolves the row's child views once, so each bind reuses them.
         */
        public MediaViewHolder(View view) {
            super(view);
            childLayout = view.findViewById(R.id.rl_child);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            playIcon = view.findViewById(R.id.iv_play);
            nameText = view.findViewById(R.id.tv_name);
            menuButton = view.findViewById(R.id.iv_menu);
        }
    }

}
