package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Despite its name, this is a completion listener. It forwards the finished MediaPlayer to
 * PasswordResetActivity.onVideoCompletion.
 */
final class PasswordResetPlaybackListener implements MediaPlayer.OnCompletionListener {
    private final PasswordResetActivity activity;

    private PasswordResetPlaybackListener(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(final PasswordResetActivity activity) {
        return new PasswordResetPlaybackListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startVideo(mediaPlayer);
    }
}
