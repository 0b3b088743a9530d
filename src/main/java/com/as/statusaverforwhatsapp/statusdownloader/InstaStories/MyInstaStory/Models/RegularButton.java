/*
 * A Button that, when built from XML attributes, loads WorkSans_Regular.ttf from the app assets
 * and sets it as its typeface, so its label renders in that font.
 */
package com.as.statusaverforwhatsapp.statusdownloader.InstaStories.MyInstaStory.Models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class RegularButton extends Button {
    public RegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "WorkSans_Regular.ttf");
        setTypeface(typeface);
    }
}
