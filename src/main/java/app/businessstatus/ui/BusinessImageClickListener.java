/*
 * Handles taps on items of the business image grid. While any item is selected, a tap toggles that
 * item through `BusinessImageFragment.toggleSelection`. With nothing selected, a tap opens
 * `ImageViewActivity` at the tapped position. The fragment is reached through the
 * `SetupImageListRunnable` that created this listener, as `setup.scanner.fragment`.
 */
package app.businessstatus.ui;

import android.content.Intent;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

// image item click listener
public class BusinessImageClickListener implements StatusImageAdapter.ImageClickListener {

    public final SetupImageListRunnable setup;

    public BusinessImageClickListener(SetupImageListRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press always toggles, and starts selection mode when no mode is open yet.
        BusinessImageFragment.toggleSelection(setup.scanner.fragment, position);
    }

    @Override
    public void onItemClick(int position) {
        // The adapter's selection count picks the behaviour. For example, with 2 items selected, a
        // tap at position 5 adds 5 to the selection instead of opening the viewer.
        int selectedItemsCount = setup.scanner.fragment.adapter.getSelectedCount();
        if (selectedItemsCount > 0) {
            BusinessImageFragment.toggleSelection(setup.scanner.fragment, position);
        } else {
            Intent intent = new Intent(setup.scanner.fragment.getActivity(), ImageViewActivity.class);
            // The viewer receives the list position, which is valid only for
            // `AppPreferences.imageStatuses`, the same list the adapter shows.
            intent.putExtra("My_Business_Image", position);
            intent.putExtra("ISNEWFROM", AppPreferences.businessTag);
            setup.scanner.fragment.startActivity(intent);
        }
    }
}
