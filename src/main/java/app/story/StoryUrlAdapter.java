/*
 * Shows story media thumbnails from the URL strings in items. Entries ending in ".jpg" are treated
 * as stills and loaded without that suffix, while all others get a play icon. Tapping a cell opens
 * InstaStoryViewActivity with the separate urls list and the tapped position. The position indexes
 * urls, so the two lists must line up item for item.
 */
package app.story;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.InstaStories.MyInstaStory.Models.SquareLayout;
import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI.InstaStoryViewActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class StoryUrlAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Raw list whose entries are cast to String when bound.
   */
  public ArrayList items = new ArrayList();

  /**
   * The whole list is sent to the viewer on every tap; only the position changes.
   */
  public ArrayList urls = new ArrayList();

  public Context context;

  public StoryUrlAdapter(FragmentActivity fragmentActivity) {
    this.context = fragmentActivity;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    // Returns 2 for strings and 1 otherwise. Both types use the same layout.
    return this.items.get(position) instanceof String ? 2 : 1;
  }

  @Override
  @SuppressLint(value="RecyclerView")
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    final UrlHolder urlHolder = (UrlHolder) viewHolder;
    // A non-recyclable holder is never reused, so its views are not rebound to another position.
    urlHolder.setIsRecyclable(false);
    String url = (String) this.items.get(position);
    // A trailing ".jpg" marks a still image; it is cut off to get the URL to load
    if (!url.endsWith(".jpg")) {
      urlHolder.playIcon.setVisibility(View.VISIBLE);
    } else {
      urlHolder.playIcon.setVisibility(View.GONE);
      // Drops the 4 characters of ".jpg", so "photo.jpg" loads as "photo".
      url = url.substring(0, url.length() - 4);
    }
    Glide.with(this.context)
        .load(url)
        .thumbnail(0.2f)
        .into(urlHolder.image);
    urlHolder.container.setVisibility(View.VISIBLE);
    urlHolder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(StoryUrlAdapter.this.context,
            InstaStoryViewActivity.class);
        intent.putExtra("isFromNet", true);
        intent.putStringArrayListExtra("urls", urls);
        // The bound position is captured here. It stays right for this holder because the holder
        // is never recycled.
        intent.putExtra("pos", position);
        StoryUrlAdapter.this.context.startActivity(intent);
      }

    });
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new UrlHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.stories_overview_object, parent, false));
  }

  public final class UrlHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView playIcon;

    public SquareLayout container;

    /**
     * Looks up the image, the play icon and the square container from stories_overview_object.
     */
    public UrlHolder(View view) {
      super(view);
      this.image = view.findViewById(R.id.overview_media_holder);
      this.playIcon = view.findViewById(R.id.iv_play);
      this.container = view.findViewById(R.id.select_stories_overview_item);
    }
  }
}
