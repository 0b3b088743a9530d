/*
 * Binds each saved StatusItem into a cell: loads its url into thumbnailSave, shows the play icon
 * only for items flagged as video, and shows the checked overlay for selected positions. Taps and
 * long presses go to itemListener. Selection state lives in selectedItems, keyed by position.
 * clearSelections is the only member here that changes that state.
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
 * Grid of saved statuses (images and .mp4 videos); callers flip selectedItems themselves.
 */
public class SavedStatusAdapter extends RecyclerView.Adapter<StatusViewHolder> {
    public final ArrayList items;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    public int currentSelectedIndex = -1;
    public ImageItemClickListener itemListener;

    public interface ImageItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public SavedStatusAdapter(ArrayList items) {
        this.items = items;
    }

    public int getSelectedItemCount() {
        // Counts every key in selectedItems, including any put with false.
        return selectedItems.size();
    }

    /**
     * Despite the name, this returns positions, not items, in ascending order because
     * SparseBooleanArray keys stay sorted.
     */
    public ArrayList<Integer> getSelectedItems() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    public void clearSelections() {
        selectedItems.clear();
        // A full rebind is needed because any number of cells may have had their overlay showing.
        notifyDataSetChanged();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // A raw-list element that is not a StatusItem throws ClassCastException here.
        StatusItem item = (StatusItem) items.get(position);
        Glide.with(holder.itemView).load(item.url).into(holder.thumbnailSave);
        holder.playIcon.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        holder.checkedSaveLayout.setVisibility(selectedItems.get(position, false) ? View.VISIBLE : View.GONE);
        holder.parentSaveLayout.setOnClickListener(v -> {
            // Uses the holder's position at tap time, which is -1 if the holder is no longer
            // bound.
            if (itemListener != null) itemListener.onItemClick(holder.getAdapterPosition());
        });
        holder.parentSaveLayout.setOnLongClickListener(v -> {
            if (itemListener != null) itemListener.onItemLongClick(holder.getAdapterPosition());
            // Consuming the long press keeps the tap listener from firing too.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
