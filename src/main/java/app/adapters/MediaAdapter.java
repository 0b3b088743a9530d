/*
 * Binds each StatusItem's url into a video cell's thumbnail with Glide, always shows the play
 * icon, and shows the checked overlay wherever selectedItems is true for that position. Taps and
 * long presses go to gridItemListener with the holder's adapter position at click time. The
 * adapter never changes selectedItems or notifies on its own.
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
 * Grid of status videos (a still frame and a play mark); callers flip selectedItems themselves.
 */
public class MediaAdapter extends RecyclerView.Adapter<StatusViewHolder> {
    public final ArrayList items;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    public int selectedPosition = -1;
    public GridItemListener gridItemListener;

    public interface GridItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public MediaAdapter(ArrayList items) {
        this.items = items;
    }

    public int getSelectedCount() {
        // Counts every stored key, so a position put with false still counts as selected.
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back ascending; selecting 5 and
     * then 2 returns [2, 5].
     */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_video, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        Glide.with(holder.itemView).load(((StatusItem) items.get(position)).url).into(holder.thumbnailImage);
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.checkedLayout.setVisibility(selectedItems.get(position, false) ? View.VISIBLE : View.GONE);
        holder.parentLayout.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind, so it follows
            // moves; it can be -1 while the holder is detached or waiting for layout.
            if (gridItemListener != null) gridItemListener.onItemClick(holder.getAdapterPosition());
        });
        holder.parentLayout.setOnLongClickListener(v -> {
            if (gridItemListener != null) gridItemListener.onItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
