/*
 * Shows the avatar bitmap that the sign-up fragment asked the image loader for, and sets the
 * shared "is_avatar_available" preference to true. It then asks for storage read and write
 * permissions. saveProfileImage either writes the bitmap to a file that the fragment later
 * attaches to the sign-up request, or shows a toast when permission is refused.
 */
package com.rentebex.couchcoach.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.rentebex.couchcoach.format.ImageUtils;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;

class FacebookOrTwitterSignUpAvatarLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * The listener writes straight into this fragment's avatar view and avatarFile field, and
	 * reaches its presenter for preferences and the activity.
	 */
	final FacebookOrTwitterSignUpTypeFragment fragment;

	FacebookOrTwitterSignUpAvatarLoadingListener(final FacebookOrTwitterSignUpTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		fragment.userAvatarImageView.setImageBitmap(loadedImage);
		((RegistrationPresenter) fragment.getPresenter()).getPreferences().putBoolean("is_avatar_available", true);
		// the loaded avatar is stored to a file so that it can be uploaded on sign up
		com.tbruyelle.rxpermissions.RxPermissions.getInstance(((RegistrationPresenter) fragment.getPresenter()).getActivity())
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(granted -> saveProfileImage(loadedImage, granted));
	}

	/**
	 * granted comes from the permission request. A refusal leaves avatarFile as it was, so the
	 * request carries a picture only if the user picked one.
	 */
	void saveProfileImage(final Bitmap loadedImage, final Boolean granted) {
		if (granted) {
			fragment.avatarFile = ImageUtils.saveBitmap(loadedImage, "couchCoachFacebookProfileImage.jpg", ((RegistrationPresenter) fragment.getPresenter()).getActivity());
		} else {
			Toast.makeText(((RegistrationPresenter) fragment.getPresenter()).getActivity(), "Your facebook profile image can't be uploaded", Toast.LENGTH_LONG).show();
		}
	}
}
