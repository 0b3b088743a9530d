package com.as.statusaverforwhatsapp.statusdownloader.InstaStories.MyInstaStory.Models;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures with the width spec for both sides to keep the layout square.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is dropped, so an exact height from the layout or parent has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
