/*
 * Shows the social-media sign-up screen over a background video that loops. On first creation it
 * copies the account data and the is-Facebook flag from the launching intent into the arguments of
 * a sign-up type fragment. After a recreation it leaves the restored fragment as it is. The
 * playback position is saved on pause and restored on resume, and a completion listener restarts
 * the video.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;

import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.fragment.FacebookOrTwitterSignUpTypeFragment;

public class FacebookOrTwitterActivity extends BaseActivity {


	@BindView(R.id.homeVideoView)
	VideoView homeVideoView;

	private int savedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();

		// Runs only on first creation; after a recreation the fragment manager restores the
		// fragment itself, and replacing it here would discard that restored state.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putSerializable("facebook_user_account_data", intent.getSerializableExtra("facebook_user_account_data"));
			// Defaults to true when the intent has no such extra, so a missing flag is treated as
			// Facebook data.
			args.putBoolean("is_facebook_data", intent.getBooleanExtra("is_facebook_data", true));
			FacebookOrTwitterSignUpTypeFragment fragment = FacebookOrTwitterSignUpTypeFragment.newInstance();
			fragment.setArguments(args);
			replaceFragment(fragment, R.id.facebookOrTwitterFragmentContainer, getSupportFragmentManager());
		}


	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_facebook_or_twitter;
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
		CouchCoachApplication.getInstance().trackScreen("New social media account page");
		if (homeVideoView != null) {
			homeVideoView.seekTo(savedPosition);
			homeVideoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved only while the video is playing. Otherwise the last saved value
		// stays, which is 0 before any pause.
		if (homeVideoView != null && homeVideoView.isPlaying()) {
			savedPosition = homeVideoView.getCurrentPosition();
			homeVideoView.pause();
		}
	}

	@Override
	protected void setupSignedInContent() {
		// Plays the bundled raw video through an android.resource URI built from the package name
		// and the resource id.
		homeVideoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.home_video);
		homeVideoView.setMediaController(null);
		homeVideoView.requestFocus();
		homeVideoView.start();
		// Restarting on completion makes the video loop. The MediaPlayer argument is not used.
		homeVideoView.setOnCompletionListener(this::restartVideo);
	}

	void restartVideo(MediaPlayer player) {
		if (homeVideoView != null) {
			homeVideoView.start();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
