/*
 * Runnable that builds a three-column grid of the fragment's mediaList in a new StatusImageAdapter
 * and then installs the item click listener. When items exist, the helper card is hidden through a
 * posted HideHelperCardRunnable; otherwise showHelper reveals it directly. Long presses start or
 * change a selection through WhatsappImagesFragment.toggleSelection, and short taps do the same
 * while a selection exists. With no selection, a tap opens ImageViewActivity at that position.
 */
package app.businessstatus.ui;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StatusImageAdapter;
import app.statuses.AppPreferences;
import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import java.util.ArrayList;

/**
 * Builds the grid only if getActivity() is non-null and isAdded() is true. Every exception here is printed and
 * swallowed.
 */
public final class WhatsappGridSetupRunnable implements Runnable {
    public final WhatsappImagesFragment fragment;
    public WhatsappGridSetupRunnable(WhatsappImagesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        try {
            if (fragment.getActivity() != null && fragment.isAdded()) {
                // This local shadows the field, but both refer to the same fragment, so the later
                // this.fragment uses are equivalent.
                WhatsappImagesFragment fragment = this.fragment;
                ArrayList mediaList = fragment.mediaList;
                fragment.adapter = new StatusImageAdapter(mediaList);
                RecyclerView recyclerView = fragment.recyclerView;
                recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                this.fragment.recyclerView.setHasFixedSize(true);
                this.fragment.recyclerView.setAdapter(fragment.adapter);

                // The list is re-read after setAdapter to choose between hiding and showing the
                // helper card; a null or empty list shows it.
                mediaList = this.fragment.mediaList;
                if (mediaList != null && mediaList.size() > 0) {
                    this.fragment.handler.post(new HideHelperCardRunnable(this));
                } else {
                    // Unlike the hide path, this is not posted: the card is shown and its button
                    // wired at once, on the thread running this runnable.
                    WhatsappImagesFragment.showHelper(this.fragment);
                }

                this.fragment.adapter.clickListener = new StatusImageAdapter.ImageClickListener() {
                    @Override
                    public final void onItemLongClick(int position) {
                        WhatsappImagesFragment.toggleSelection(fragment, position);
                    }
                    @Override
                    public final void onItemClick(int position) {
                        // This inner try confines a failure while opening the viewer to this one
                        // tap, printing it without disturbing the grid.
                        try {
                            StatusImageAdapter imagesAdapter = fragment.adapter;
                            int selectedCount = imagesAdapter.getSelectedCount();
                            if (selectedCount > 0) {
                                WhatsappImagesFragment.toggleSelection(fragment, position);
                            } else {
                                Intent intent = new Intent(fragment.getActivity(), ImageViewActivity.class);
                                // The position is zero-based, so tapping the third cell sends 2
                                // under My_Image.
                                intent.putExtra("My_Image", position);
                                intent.putExtra("ISNEWFROM", AppPreferences.whatsappTag);
                                fragment.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
