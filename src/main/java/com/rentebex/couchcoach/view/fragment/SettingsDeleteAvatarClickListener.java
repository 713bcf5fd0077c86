/*
 * Sends a click to deleteAvatar on a SettingsFragment with the Dialog captured at create time and
 * the clicked view, so the fragment's handler receives the dialog the click came from.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;


final class SettingsDeleteAvatarClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;
  private final Dialog dialog;

  private SettingsDeleteAvatarClickListener(SettingsFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(SettingsFragment fragment, Dialog dialog) {
    return new SettingsDeleteAvatarClickListener(fragment, dialog);
  }

  @Override
  public void onClick(View v) {
    this.fragment.deleteAvatar(this.dialog, v);
  }
}
