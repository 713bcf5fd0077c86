/*
 * Click listener that calls RegistrationTypeFragment.resetAvatar with the dialog captured by
 * create and the clicked view, so the handler acts on that particular dialog.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;

final class RegistrationTypeResetAvatarClickListener implements View.OnClickListener {
  private final RegistrationTypeFragment fragment;
  private final Dialog dialog;

  private RegistrationTypeResetAvatarClickListener(RegistrationTypeFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(RegistrationTypeFragment fragment, Dialog dialog) {
    return new RegistrationTypeResetAvatarClickListener(fragment, dialog);
  }

  @Override public void onClick(View view) {
    fragment.resetAvatar(dialog, view);
  }
}
