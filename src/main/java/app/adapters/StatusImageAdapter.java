/*
 * Shows each StatusItem's url as a thumbnail and keeps a multi-select set in selectedItems, keyed
 * by list position. Taps and long presses go to clickListener, whose handler decides whether to
 * toggleSelection or open the item. toggleSelection rebinds only the changed cell, while refresh
 * rebinds every cell after the list or the selection changed elsewhere.
 */
package app.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.statuses.StatusItem;
import app.statuses.StatusViewHolder;

/**
 * Grid of status images with multi-select; the checked overlay shows the selected cells.
 */
public class StatusImageAdapter extends RecyclerView.Adapter<StatusViewHolder> {
    public final ArrayList items;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    public ImageClickListener clickListener;

    public interface ImageClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public StatusImageAdapter(ArrayList items) {
        this.items = items;
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            // The key is deleted rather than set to false, so the array size always equals the
            // number of selected cells; toggling position 3 twice leaves size 0.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Only this cell is rebound, so its overlay flips without redrawing the whole grid.
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        // Keys are sorted, so positions come back ascending whatever order they were selected in.
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    public void refresh() {
        // Needed after items is changed from outside, since this adapter gets no per-item
        // notifications for that.
        notifyDataSetChanged();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_image, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        Glide.with(holder.itemView).load(((StatusItem) items.get(position)).url).into(holder.thumbnail);
        // Rebinding sets visibility both ways, so a recycled cell never keeps an earlier cell's
        // overlay.
        holder.checkedLayout.setVisibility(selectedItems.get(position, false) ? View.VISIBLE : View.GONE);
        holder.parentLayout.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(holder.getAdapterPosition());
        });
        // Returning true stops the long press from also triggering the tap listener.
        holder.parentLayout.setOnLongClickListener(v -> {
            if (clickListener != null) clickListener.onItemLongClick(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
