/*
 * Routes each click to savePassword on the SettingsFragment captured by create, handing over the
 * view that was clicked and holding no other state.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;


final class SettingsSavePasswordClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsSavePasswordClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsSavePasswordClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.savePassword(v);
  }
}
