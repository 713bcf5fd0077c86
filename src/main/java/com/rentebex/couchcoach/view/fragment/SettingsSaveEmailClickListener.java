/*
 * Routes a click to saveEmail on one SettingsFragment, handing over the clicked view; create is
 * the only way to build the listener.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;


final class SettingsSaveEmailClickListener implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsSaveEmailClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsSaveEmailClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.saveEmail(v);
  }
}
