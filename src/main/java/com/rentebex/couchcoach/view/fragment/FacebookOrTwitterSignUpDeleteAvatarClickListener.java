/*
 * Forwards a click to onDeleteAvatarClick on the fragment, adding the Dialog fixed when create was
 * called; the fragment receives both that dialog and the view that was clicked, so one handler can
 * serve any dialog.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;


final class FacebookOrTwitterSignUpDeleteAvatarClickListener implements View.OnClickListener {
  private final FacebookOrTwitterSignUpTypeFragment fragment;
  private final Dialog dialog;

  private FacebookOrTwitterSignUpDeleteAvatarClickListener(FacebookOrTwitterSignUpTypeFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(FacebookOrTwitterSignUpTypeFragment fragment, Dialog dialog) {
    return new FacebookOrTwitterSignUpDeleteAvatarClickListener(fragment, dialog);
  }

  @Override
  public void onClick(View v) {
    this.fragment.onDeleteAvatarClick(this.dialog, v);
  }
}
