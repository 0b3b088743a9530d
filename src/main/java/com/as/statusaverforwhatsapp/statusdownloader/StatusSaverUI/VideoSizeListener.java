/*
 * Receives video size changes from the player and ignores them, since its callback body is empty.
 */
package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverUI;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }
}
