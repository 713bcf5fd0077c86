package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Completion listener that forwards the finished MediaPlayer to HomeActivity.startVideo. It
 * holds the activity reference.
 */
final class HomePlaybackListener implements MediaPlayer.OnCompletionListener {
    private final HomeActivity activity;

    private HomePlaybackListener(final HomeActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(final HomeActivity activity) {
        return new HomePlaybackListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startVideo(mediaPlayer);
    }
}
