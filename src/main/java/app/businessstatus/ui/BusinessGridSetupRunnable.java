/*
 * Runnable that attaches a three-column StatusImageAdapter grid over the owning
 * BusinessImageFragment's statusItems. It then posts HideHelperRunnable or ShowHelperRunnable with
 * kind 0 on the fragment's mainHandler, depending on whether any items exist. Item taps either
 * continue a multi-select through BusinessImageFragment.toggleSelection or open ImageViewActivity
 * at the tapped position.
 */
package app.businessstatus.ui;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

/**
 * Builds the business grid only if getActivity() is non-null and isAdded() is true, and exceptions are swallowed.
 * The adapter is attached even for an empty list.
 */
public final class BusinessGridSetupRunnable implements Runnable {
    public final BusinessImageFragment owner;

    public BusinessGridSetupRunnable(BusinessImageFragment owner){
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (owner.getActivity() != null && owner.isAdded()) {
                BusinessImageFragment fragment = owner;
                // A fresh adapter replaces any earlier one on each run, and the click listener
                // below is attached to this new instance.
                owner.adapter = new StatusImageAdapter(owner.statusItems);
                owner.imagesRecycler.setLayoutManager(new GridLayoutManager(owner.getActivity(), 3));
                owner.imagesRecycler.setHasFixedSize(true);
                fragment.imagesRecycler.setAdapter(fragment.adapter);
                if (owner.statusItems != null && owner.statusItems.size() > 0) {
                    // Kind 0 tells HideHelperRunnable and ShowHelperRunnable to cast this runnable
                    // back to BusinessGridSetupRunnable, so the kind and this class must stay
                    // paired.
                    owner.mainHandler.post(new HideHelperRunnable(0, this));
                } else {
                    owner.mainHandler.post(new ShowHelperRunnable(0, this));
                }
                // The listener reads owner.adapter when a click happens, not when it is created,
                // so it uses whichever adapter the fragment holds at that moment.
                owner.adapter.clickListener = new StatusImageAdapter.ImageClickListener() {
                    @Override
                    public final void onItemLongClick(int position) {
                        BusinessImageFragment.toggleSelection(owner, position);
                    }

                    @Override
                    public final void onItemClick(int position) {
                        // Once any item is selected, a tap grows or shrinks the selection instead
                        // of opening the viewer; e.g. with 2 items selected, tapping position 5
                        // toggles it to 3.
                        if (owner.adapter.getSelectedCount() > 0) {
                            BusinessImageFragment.toggleSelection(owner, position);
                        } else {
                            Intent intent = new Intent(owner.getActivity(), ImageViewActivity.class);
                            // Uses the "My_Business_Image" key and businessTag, while the other grid
                            // uses "My_Image" and whatsappTag.
                            intent.putExtra("My_Business_Image", position);
                            intent.putExtra("ISNEWFROM", AppPreferences.businessTag);
                            owner.startActivity(intent);
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
