/*
 * Gives the pager one ImageView per entry of items, built when the pager asks for the page and
 * removed when the pager drops it. Each page object is that same ImageView, so isViewFromObject
 * just compares identity.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.statuses.StatusItem;

/**
 * One full-screen page per status; the url is a file path or a content uri, and a video shows a
 * still frame.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    /**
     * A raw list whose entries are cast to StatusItem when a page is built, so any other element
     * type throws ClassCastException there.
     */
    public final ArrayList items;
    public final int height;
    public final int width;

    public ImagePagerAdapter(Activity activity, ArrayList items, int height, int width) {
        this.activity = activity;
        this.items = items;
        this.height = height;
        this.width = width;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The constructor takes height before width, but Glide's override takes width first, so
        // the decoded image is capped at width by height.
        Glide.with(activity).load(((StatusItem) items.get(position)).url).override(width, height).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
