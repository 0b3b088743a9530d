package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.statuses.AppPreferences;
import app.statuses.StatusItem;

/**
 * Keeps activity.position, the video button and the FAB click listeners in step with the pager's
 * current page.
 */
public final class WhatsappDownloadActivity$PageChangeListener implements ViewPager.i_2 {
   public final WhatsappDownloadActivity activity;

   @Override
   public final void l(int i) {
      Log.d("lolo", "onPageSelected: " + i);
      this.activity.position = i;
      Log.d("lolo", "onPageSelectedPos: " + this.activity.position);
   }

   @Override
   public final void j(int i) {
   }

   public WhatsappDownloadActivity$PageChangeListener(WhatsappDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void g(float f, int i) {
      // Index i reads the shared list directly, so it must be within downloadedItems.
      this.activity.currentItem = (StatusItem) AppPreferences.downloadedItems.get(i);
      Log.d("lolo", "onPageScrolled: ");
      // Only ".mp4" files show the video button and update videoPath. Other pages leave the old
      // videoPath in place.
      if (AppPreferences.downloadedItems == null || !((StatusItem) AppPreferences.downloadedItems.get(i)).file.getAbsolutePath().endsWith(".mp4")) {
         this.activity.videoIconButton.setVisibility(View.GONE);
      } else {
         this.activity.videoIconButton.setVisibility(View.VISIBLE);
         this.activity.videoPath = ((StatusItem) AppPreferences.downloadedItems.get(i)).file.getAbsolutePath();
      }

      // New listeners are installed on every call, so the listeners always refer to this page
      // listener.
      this.activity.shareFab.setOnClickListener(new ShareFabClickListener(this));
      this.activity.repostFab.setOnClickListener(new WhatsappShareClickListener(this));
      this.activity.deleteFab.setOnClickListener(new MediaStoreDeleteClickListener(this));
   }
}
