/*
 * Plays one video full screen from the URI string in the "videoFull" extra, with a MediaController
 * bar anchored to the VideoView for pause and seek. Playback starts only once the player reports
 * it is prepared. The activity finishes itself when the video reaches its end, which returns the
 * user to the previous screen.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.as.statusaverforwhatsapp.statusdownloader.R;

public class StatusSaverVideoPlayerActivity extends AppCompatActivity {
    public StatusSaverVideoPlayerActivity activity;
    public VideoView videoView;
    public MediaController mediaController;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getDelegate().requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set, so the flag has to come
        // first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_video_player);
        this.activity = this;
        this.videoView = (VideoView) findViewById(R.id.play_video);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The path comes from VideoViewActivity.PlayActivity, which puts mediaUrl under this same
        // key.
        String videoUri = getIntent().getStringExtra("videoFull");
        this.videoView.setVideoURI(Uri.parse(videoUri));
        this.mediaController = new MediaController(this.activity);
        this.mediaController.setAnchorView(this.videoView);
        // VideoView implements MediaController.MediaPlayerControl, so the controller drives
        // playback through it directly.
        this.mediaController.setMediaPlayer(this.videoView);
        this.videoView.setMediaController(this.mediaController);
        this.videoView.requestFocus();
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                // Starting here rather than right after setVideoURI waits until the source is
                // loaded and ready to play.
                StatusSaverVideoPlayerActivity.this.videoView.start();
                // The attached size listener has an empty body, so size changes cause no layout
                // work.
                mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener());
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                // Closing on completion means there is no replay screen.
                StatusSaverVideoPlayerActivity.this.finish();
            }
        });
    }

}
