package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Completion listener that forwards the finished MediaPlayer to HomeActivity.onVideoCompletion. It
 * holds the activity reference.
 */
final class VideoCompletionListeners implements MediaPlayer.OnCompletionListener {
    private final HomeActivity activity;

    private VideoCompletionListeners(final HomeActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(final HomeActivity activity) {
        return new VideoCompletionListeners(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startVideo(mediaPlayer);
    }
}
