package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Despite its name, this is a completion listener. It forwards the finished MediaPlayer to
 * PasswordResetActivity.onVideoCompletion.
 */
final class VideoCompletionStarter implements MediaPlayer.OnCompletionListener {
    private final PasswordResetActivity activity;

    private VideoCompletionStarter(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(final PasswordResetActivity activity) {
        return new VideoCompletionStarter(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startVideo(mediaPlayer);
    }
}
