package app.download;

import android.util.Log;

import com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI.ImageViewActivity;

import adapters.ImagePagerAdapter;

public final class WhatsappImagePagerBinder implements Runnable {
    public final ImageViewActivity activity;
    public final int position;
    public final int pageIndex;

    public WhatsappImagePagerBinder(ImageViewActivity activity, int position, int pageIndex) {
        this.activity = activity;
        this.position = position;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        ImageViewActivity imageViewActivity = this.activity;
        int position = this.position;
        int pageIndex = this.pageIndex;
        int defaultValue = ImageViewActivity.defaultValue;
        try {
            if (imageViewActivity.mediaList == null || imageViewActivity.mediaList.size() <= 0) {
                return;
            }
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(imageViewActivity, imageViewActivity.mediaList, position, pageIndex);
            imageViewActivity.viewPager.setAdapter(imagePagerAdapter);
            imageViewActivity.viewPager.setCurrentItem(imageViewActivity.imageIndex);
        } catch (IllegalStateException e) {
            Log.e("lolo", "IllegalStateException caught: " + e.getMessage());
        }
    }
}
