/*
 * Binds the image pager once LoadWhatsappImagesTask has filled mediaList and posted this task. It
 * builds an ImagePagerAdapter with the stored height and width and then selects imageIndex.
 */
package app.download;

import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import adapters.ImagePagerAdapter;

public final class WhatsappImagePagerBinder implements Runnable {
    public final ImageViewActivity activity;
    public final int height;
    public final int width;

    public WhatsappImagePagerBinder(ImageViewActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public final void run() {
        ImageViewActivity imageViewActivity = this.activity;
        int height = this.height;
        int width = this.width;
        try {
            // Nothing is bound for a null or empty list, so the pager keeps its previous adapter.
            if (imageViewActivity.mediaList == null || imageViewActivity.mediaList.size() <= 0) {
                return;
            }
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(imageViewActivity, imageViewActivity.mediaList, height, width);
            imageViewActivity.viewPager.setAdapter(imagePagerAdapter);
            imageViewActivity.viewPager.setCurrentItem(imageViewActivity.imageIndex);
        } catch (IllegalStateException e) {
            Log.e("lolo", "IllegalStateException caught: " + e.getMessage());
        }
    }
}
