/*
 * Swaps the fragment shown in R.id.fragment_container according to the id of the bottom-bar item
 * chosen.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.StorySaverActivity;
import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import app.download.list.DownloadsFragment;
import app.stories.StoriesFragment;

/**
 * The bottom bar: home shows the stories list, downloads the saved stories.
 */
public final class NavItemSelectedListener implements ChipNavigationBar.OnItemSelectedListener {
    public final StorySaverActivity activity;

    public NavItemSelectedListener(StorySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        // Any id other than R.id.downloads yields a StoriesFragment. A fresh fragment is built on
        // every selection, so no list state carries over between taps.
        Fragment fragment = id == R.id.downloads ? new DownloadsFragment() : new StoriesFragment();
        // replace removes whatever fragment the container held. The transaction is not added to
        // the back stack.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
