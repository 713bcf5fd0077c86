/*
 * Forwards a click to dismissEmailDialog on the SettingsFragment given to create, passing only the
 * clicked view; the listener keeps no dialog of its own.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;


final class SettingsDismissEmailDialogClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsDismissEmailDialogClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsDismissEmailDialogClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.dismissEmailDialog(v);
  }
}
