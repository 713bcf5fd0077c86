/*
 * Passes each click on to dismissPasswordDialog of the SettingsFragment given to create, along
 * with the clicked view; no other state is held here.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;


final class SettingsDismissPasswordDialogClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsDismissPasswordDialogClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsDismissPasswordDialogClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.dismissPasswordDialog(v);
  }
}
