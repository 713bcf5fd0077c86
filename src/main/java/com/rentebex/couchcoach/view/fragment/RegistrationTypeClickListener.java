package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener holding the fragment and dialog. A click passes both, with the view, to
 * resetAvatar.
 */
final class RegistrationTypeClickListener implements View.OnClickListener {
  private final RegistrationTypeFragment f;
  private final Dialog dialog;

  private RegistrationTypeClickListener(RegistrationTypeFragment f, Dialog dialog) {
    this.f = f;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(RegistrationTypeFragment f, Dialog dialog) {
    return new RegistrationTypeClickListener(f, dialog);
  }

  @Override public void onClick(View view) {
    f.resetAvatar(dialog, view);
  }
}
