package app.download.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import statussaver.actions.StoryPageFragment;
import statussaver.model.MediaItem;

public final class StoryPagerAdapter extends FragmentStatePagerAdapter {
    public List<MediaItem> mediaItems;
    public Boolean useStringList, pagerFlag, lazyLoad, savePosition;
    public List<String> mediaPaths;

    public StoryPagerAdapter(FragmentManager manager, ArrayList<MediaItem> mediaItems, Boolean useStringList, List<String> mediaPaths, Boolean pagerFlag, boolean lazyLoad, boolean savePosition) {
        super(manager);
        this.mediaItems = mediaItems;
        this.useStringList = useStringList;
        this.mediaPaths = mediaPaths;
        this.pagerFlag = pagerFlag;
        this.lazyLoad = lazyLoad;
        this.savePosition = savePosition;
        notifyDataSetChanged();
    }

    // kac oda var onu return ediyor. 5 tene oda var dedigimizde 5 tane fregment oluşturuyor.
    @Override
    public int getCount() {
        // useStringList picks which list backs the pager. The other list is never read here and
        // may be null.
        return useStringList ? mediaPaths.size() : mediaItems.size();
    }

    /**
     * One story page. A path from the string list that ends in the ".jpg" marker is an image
     * (the marker is cut off), any other a video.
     */
    @Override
    public Fragment getItem(int position) {
        MediaItem item;
        if (useStringList) {
            String path = mediaPaths.get(position);
            item = path.endsWith(".jpg") ? new MediaItem(0, path.substring(0, path.length() - 4)) : new MediaItem(1, path);
        } else {
            item = mediaItems.get(position);
        }
        Bundle args = new Bundle();
        args.putInt("type", item.type);
        args.putString("path", item.path);
        StoryPageFragment page = new StoryPageFragment();
        page.setArguments(args);
        return page;
    }
}
