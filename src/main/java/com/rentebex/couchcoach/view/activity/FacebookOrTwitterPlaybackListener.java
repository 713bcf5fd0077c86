package com.rentebex.couchcoach.view.activity;

import android.media.MediaPlayer;

/**
 * Completion listener that forwards the finished MediaPlayer to
 * FacebookOrTwitterActivity.restartVideo. It holds the activity until released.
 */
final class FacebookOrTwitterPlaybackListener implements MediaPlayer.OnCompletionListener {
    private final FacebookOrTwitterActivity activity;

    private FacebookOrTwitterPlaybackListener(final FacebookOrTwitterActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(final FacebookOrTwitterActivity activity) {
        return new FacebookOrTwitterPlaybackListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.restartVideo(mediaPlayer);
    }
}
