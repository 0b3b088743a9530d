/*
 * Shows the selected saved story by loading StorySelection.selectedMediaPath into an ImageView
 * with Glide. Share, delete, back and Instagram buttons each get a listener holding this activity.
 * The play button appears only for .mp4 paths. A HistoryStore is opened and kept in videoStore,
 * and a banner loads through the inherited loadBanner.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.as.statusaverforwhatsapp.statusdownloader.R;
import com.bumptech.glide.Glide;

import app.history.HistoryStore;
import app.ui.InstaThumbnailAdListener;
import app.ui.LoadingPermissionActivity;
import app.ui.ThumbnailBackClickListener;
import app.ui.ThumbnailDeleteClickListener;
import app.ui.ThumbnailOpenInstagramListener;
import app.ui.ThumbnailPlayClickListener;
import app.ui.ThumbnailShareClickListener;
import data.StorySelection;

/**
 * Shows the saved story chosen in the downloads list; share, delete, play (videos), open in
 * Instagram.
 */
public class InstaVideoThumbnailActivity extends LoadingPermissionActivity {
    public FrameLayout adContainer;
    public View progressView;
    public HistoryStore videoStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_thumbnail);
        videoStore = new HistoryStore(this);
        videoStore.open();
        // The path is loaded as given, so the same screen serves images and, through a decoded
        // frame, videos.
        Glide.with(this).load(StorySelection.selectedMediaPath).into((ImageView) findViewById(R.id.ivThumbnail));
        findViewById(R.id.imgBack).setOnClickListener(new ThumbnailBackClickListener(this));
        findViewById(R.id.imgShare).setOnClickListener(new ThumbnailShareClickListener(this));
        findViewById(R.id.imgDelete).setOnClickListener(new ThumbnailDeleteClickListener(this));
        findViewById(R.id.imgInstagram).setOnClickListener(new ThumbnailOpenInstagramListener(this));
        View play = findViewById(R.id.imgPlay);
        // The listener is attached even when the button ends up hidden; a GONE view gets no taps.
        play.setOnClickListener(new ThumbnailPlayClickListener(this));
        // endsWith is case-sensitive and .mp4 is the only video suffix checked; any other path,
        // such as x.jpg, hides the button.
        play.setVisibility(StorySelection.selectedMediaPath.endsWith(".mp4") ? View.VISIBLE : View.GONE);
        adContainer = findViewById(R.id.adView);
        progressView = findViewById(R.id.ad_shrimmer);
        loadBanner(adContainer, progressView, new InstaThumbnailAdListener(this));
    }
}
