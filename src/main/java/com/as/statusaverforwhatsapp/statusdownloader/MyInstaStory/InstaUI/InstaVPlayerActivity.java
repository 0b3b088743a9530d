/*
 * Plays the video at StorySelection.selectedMediaPath, a static value that must be set before this
 * screen launches, in a VideoView with system playback controls. The back, share, delete and
 * open-in-Instagram buttons each get a listener holding this activity; share goes through
 * ButtonClickDispatcher with type 1. A HistoryStore is opened on create and kept in videoStore,
 * and a banner loads through the inherited loadBanner.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.download.list.DownloadAdapter;
import app.history.HistoryStore;
import app.stories.ButtonClickDispatcher;
import app.ui.InstaVPlayerAdListener;
import app.ui.InstaVPlayerBackClickListener;
import app.ui.InstaVPlayerDeleteClickListener;
import app.ui.LoadingPermissionActivity;
import app.ui.OpenInstagramClickListener;
import data.StorySelection;

/**
 * Plays the saved story video chosen in the downloads list; share, delete, open in Instagram.
 */
public class InstaVPlayerActivity extends LoadingPermissionActivity {
    public static int POSITION;
    public FrameLayout adContainer;
    public View progressView;
    public HistoryStore videoStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_player);
        videoStore = new HistoryStore(this);
        // Opened before any button listener is attached, so it is ready by the time one can run.
        videoStore.open();
        VideoView video = findViewById(R.id.videoView);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(StorySelection.selectedMediaPath));
        video.start();
        findViewById(R.id.imgBack).setOnClickListener(new InstaVPlayerBackClickListener(this));
        findViewById(R.id.imgShare).setOnClickListener(new ButtonClickDispatcher(1, this));
        findViewById(R.id.imgDelete).setOnClickListener(new InstaVPlayerDeleteClickListener(this));
        findViewById(R.id.imgInstagram).setOnClickListener(new OpenInstagramClickListener(this));
        adContainer = findViewById(R.id.adView);
        progressView = findViewById(R.id.ad_shrimmer);
        loadBanner(adContainer, progressView, new InstaVPlayerAdListener(this));
    }

    /**
     * Deletion goes to DownloadAdapter's static deleteFile; this method adds nothing of its own.
     */
    public void deleteMedia(String path) {
        DownloadAdapter.deleteFile(path);
    }
}
