/*
 * Shows the sign-in entry screen over a looping background video from the app's raw resources.
 * Creating the screen drops any stored client and places the authentication choice fragment, or
 * the registration fragment when the create-account extra is present. Pause and resume save and
 * restore the video position, and the login calls go to the presenter.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;

import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.fragment.AuthenticationTypeFragment;
import com.rentebex.couchcoach.view.fragment.RegistrationTypeFragment;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.homeVideoView)
    VideoView homeVideoView;

    /**
     * Extra key that, when present on the launching intent, switches the first fragment to
     * registration.
     */
    static String createAccountExtra = "extra_create_account";

    /**
     * Milliseconds into the video at the last pause. It starts at 0, so the first resume seeks to
     * the beginning.
     */
    private int videoPosition;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the stored user on every creation.
        preferenceStore.remove("Client");

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null)
            showFragment(R.id.homeFragmentContainer, AuthenticationTypeFragment.newInstance());

        // Checked on every creation, so the registration fragment replaces the container even
        // after recreation.
        if (getIntent().hasExtra(createAccountExtra)) {
            final RegistrationTypeFragment fragment = RegistrationTypeFragment.newInstance();
            ((AccountController) presenter).replaceFragment(fragment, R.id.homeFragmentContainer, getSupportFragmentManager());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CouchCoachApplication.getInstance().trackScreen("Home page");

        if (homeVideoView != null) {
            homeVideoView.seekTo(videoPosition);
            homeVideoView.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while the video plays. For example, if it is paused at 12000
        // ms, resume seeks back to 12000; otherwise the earlier value is kept.
        if (homeVideoView != null) {
            if (homeVideoView.isPlaying()) {
                videoPosition = homeVideoView.getCurrentPosition();
                homeVideoView.pause();
            }

        }
    }

    @Override
    protected void setupSignedOutContent() {

    }

    @Override
    protected void setupSignedInContent() {
        // Builds an android.resource URI from the package name and the raw resource id.
        final String path = "android.resource://" + getPackageName() + "/" + R.raw.home_video;
        homeVideoView.setVideoPath(path);
        homeVideoView.setMediaController(null);
        homeVideoView.requestFocus();
        homeVideoView.start();
        // Loop the background video
        homeVideoView.setOnCompletionListener(this::startVideo);
    }

    /**
     * Completion callback that starts playback again, after checking that the bound view is
     * present.
     */
    void startVideo(MediaPlayer mp) {
        if (homeVideoView != null)
            homeVideoView.start();
    }

    @Override
    protected boolean isSignedInState() {
        return true;
    }

    public void loginWithFacebook() {
        ((AccountController) presenter).loginWithFacebook();
    }

    public void loginWithTwitter() {
        ((AccountController) presenter).loginWithTwitter();
    }

    @Override
    public <M> void onSuccess(M result, int requestCode) {
        // Any successful request, whatever its code, hides the loader.
        super.onSuccess(result, requestCode);
        ((AccountController) presenter).hideLoader();
    }

    @Override
    protected void exitActivity() {
        // Goes to the launcher home screen instead of finishing this activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
