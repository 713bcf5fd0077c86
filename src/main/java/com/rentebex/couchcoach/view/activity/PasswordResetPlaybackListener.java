/*
 * Relays the end of playback to PasswordResetActivity so the activity decides what plays next.
 */
package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Completion listener that forwards the finished MediaPlayer to PasswordResetActivity.startVideo.
 */
final class PasswordResetPlaybackListener implements MediaPlayer.OnCompletionListener {
    private final PasswordResetActivity activity;

    private PasswordResetPlaybackListener(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers only register it; the listener keeps the activity
     * reachable while the player holds it.
     */
    public static MediaPlayer.OnCompletionListener create(final PasswordResetActivity activity) {
        return new PasswordResetPlaybackListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.startVideo(mediaPlayer);
    }
}
