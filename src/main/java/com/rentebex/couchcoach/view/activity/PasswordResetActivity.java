/*
 * Handles a password-reset link opened as a VIEW intent: it reads the token query parameter and
 * passes it to the reset fragment, while the same looping background video as the home screen
 * plays. Any other intent action finishes the activity at once.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.fragment.PasswordResetTypeFragment;

import org.apache.commons.lang3.StringUtils;

public class PasswordResetActivity extends BaseActivity {

    @BindView(R.id.homeVideoView)
    VideoView homeVideoView;

    /**
     * Video position in milliseconds, saved on pause and restored on resume.
     */
    private int videoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Needs a URI with a non-blank host; otherwise nothing is shown. getQueryParameter
            // returns null when the link has no token, and the fragment then receives that null.
            if (intent.getData() != null && !StringUtils.isBlank(intent.getData().getHost())) {
                final String password_reset_token = intent.getData().getQueryParameter("token");
                // Only on a fresh start; a recreated activity keeps its restored fragment.
                if (savedInstanceState == null) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("token", password_reset_token);
                    final PasswordResetTypeFragment resetTypeFragment = PasswordResetTypeFragment.newInstance();
                    resetTypeFragment.setArguments(bundle);
                    showFragment(R.id.passwordResetFragmentContainer, resetTypeFragment);
                }
            }

        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void setupSignedOutContent() {

    }

    @Override
    protected boolean isSignedInState() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (homeVideoView != null) {
            homeVideoView.seekTo(videoPosition);
            homeVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved only while the video plays, so a pause while it is stopped keeps the earlier
        // position.
        if (homeVideoView != null) {
            if (homeVideoView.isPlaying()) {
                videoPosition = homeVideoView.getCurrentPosition();
                homeVideoView.pause();
            }

        }
    }

    @Override
    protected void setupSignedInContent() {
        // Same raw video and URI form as the home screen.
        final String path = "android.resource://" + getPackageName() + "/" + R.raw.home_video;
        homeVideoView.setVideoPath(path);
        homeVideoView.setMediaController(null);
        homeVideoView.requestFocus();
        homeVideoView.start();
        // Loop the background video
        homeVideoView.setOnCompletionListener(this::startVideo);
    }

    /**
     * Starts playback again when the video completes, if the view is bound.
     */
    void startVideo(MediaPlayer mp) {
        if (homeVideoView != null)
            homeVideoView.start();
    }
}
