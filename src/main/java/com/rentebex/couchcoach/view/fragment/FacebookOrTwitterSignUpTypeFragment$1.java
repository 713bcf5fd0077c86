package com.rentebex.couchcoach.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.rentebex.couchcoach.format.ImageUtils;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;

/**
 * Receives the downloaded account avatar for the sign-up form and keeps a reference to the
 * fragment to update it.
 */
class FacebookOrTwitterSignUpTypeFragment$1 extends com.g.a.b.f.c_2 {
	final FacebookOrTwitterSignUpTypeFragment fragment;

	FacebookOrTwitterSignUpTypeFragment$1(final FacebookOrTwitterSignUpTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(final String imageUri, final View view, final Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		fragment.userAvatarImageView.setImageBitmap(loadedImage);
		((RegistrationPresenter) fragment.b).getPreferences().putBoolean("is_avatar_available", true);
		// the loaded avatar is stored to a file so that it can be uploaded on sign up
		com.tbruyelle.rxpermissions.b_2.a(((RegistrationPresenter) fragment.b).getActivity())
				.b(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.a(granted -> saveProfileImage(loadedImage, granted));
	}

	private void saveProfileImage(final Bitmap loadedImage, final Boolean granted) {
		// If permission is refused, the avatar is still shown but no picture part is uploaded.
		if (granted) {
			fragment.avatarFile = ImageUtils.saveBitmap(loadedImage, "couchCoachFacebookProfileImage.jpg", ((RegistrationPresenter) fragment.b).getActivity());
		} else {
			Toast.makeText(((RegistrationPresenter) fragment.b).getActivity(), "Your facebook profile image can't be uploaded", Toast.LENGTH_LONG).show();
		}
	}
}
