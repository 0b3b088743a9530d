// Stand-in for chip-navigation-bar's ChipNavigationBar (not served): one text chip per item of the
// menu named by app:cnb_menuResource; a tap selects that item and tells the listener.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

/**
 * Builds one equal-width TextView per menu item, each with that item's id. setItemSelected marks
 * the matching child selected at full opacity and dims the others to half, then may call the
 * listener.
 */
public class ChipNavigationBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.cnb_menuResource});
        PopupMenu popup = new PopupMenu(context, this);
        popup.inflate(array.getResourceId(0, 0));
        array.recycle();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            TextView chip = new TextView(context);
            chip.setId(menu.getItem(i).getItemId());
            chip.setText(menu.getItem(i).getTitle());
            chip.setGravity(Gravity.CENTER);
            chip.setOnClickListener(v -> setItemSelected(v.getId(), true, true));
            addView(chip, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setItemSelected(int id, boolean isSelected, boolean dispatchAction) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(isSelected && getChildAt(i).getId() == id);
            getChildAt(i).setAlpha(getChildAt(i).isSelected() ? 1f : 0.5f);
        }
        if (dispatchAction && listener != null) {
            listener.onItemSelected(id);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
