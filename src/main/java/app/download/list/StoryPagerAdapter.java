package app.download.list;

import android.view.ViewGroup;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.o_2;

import java.util.ArrayList;
import java.util.List;

import data.MediaItem;

public final class StoryPagerAdapter extends l0_2 {
    public List<MediaItem> mediaItems;
    public Boolean useStringList, pagerFlag, lazyLoad, savePosition;
    public List<String> mediaPaths;

    public StoryPagerAdapter(f0_2 manager, ArrayList<MediaItem> mediaItems, Boolean useStringList, List<String> mediaPaths, Boolean pagerFlag, boolean lazyLoad, boolean savePosition) {
        super(manager);
        this.mediaItems = mediaItems;
        this.useStringList = useStringList;
        this.mediaPaths = mediaPaths;
        this.pagerFlag = pagerFlag;
        this.lazyLoad = lazyLoad;
        this.savePosition = savePosition;
        g();
    }

    // kac oda var onu return ediyor. 5 tene oda var dedigimizde 5 tane fregment oluşturuyor.
    @Override
    public int c() {
        // useStringList picks which list backs the pager. The other list is never read here and
        // may be null.
        return useStringList ? mediaPaths.size() : mediaItems.size();
    }

    @Override
    public void d() {
    }


    // Removes the fragment at the given position, keeping its saved state
    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        o_2 fragment = (o_2) obj;
        // The transaction is created only while this.e is null. Later calls reuse the same one.
        if (this.e == null) {
            e0_2 fragmentManager = this.c;
            this.e = new androidx.fragment.app.b_2(fragmentManager);
        }
        // Pads the list with nulls so that set(i) cannot throw. For example, size 2 and i 4 adds
        // three nulls.
        while (this.f.size() <= i) {
            this.f.add(null);
        }
        // State is kept only when fragment.s() is true. Otherwise the slot is cleared.
        this.f.set(i, fragment.s() ? this.c.X(fragment) : null);
        // Unlike f, g is not padded here, so it must already have an entry at i.
        this.g.set(i, null);
        this.e.j(fragment);
        // Drops the reference if the removed fragment is the one held in this.h.
        if (fragment.equals(this.h)) {
            this.h = null;
        }
    }
}
