package com.rentebex.couchcoach.view.fragment;

import android.view.View;


/**
 * Click handler that passes the clicked view to savePassword and keeps no state besides the
 * fragment.
 */
final class SettingsClickListener1 implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsClickListener1(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsClickListener1(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.savePassword(v);
  }
}
