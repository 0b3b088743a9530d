/*
 * Logs the index of each selected ViewPager2 page at error level under the tag "Selected_Page".
 * The two scroll callbacks do nothing.
 */
package app.download;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

public final class BusinessPageLogger extends ViewPager2.OnPageChangeCallback {

    @Override
    public final void onPageSelected(int position) {
        // Swiping to the third page, for example, logs "2".
        Log.e("Selected_Page", String.valueOf(position));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
