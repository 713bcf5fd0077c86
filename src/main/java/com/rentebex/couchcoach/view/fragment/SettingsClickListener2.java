package com.rentebex.couchcoach.view.fragment;

import android.view.View;


/**
 * Click handler that passes the clicked view to dismissPasswordDialog and keeps no state besides
 * the fragment.
 */
final class SettingsClickListener2 implements View.OnClickListener {
  private final SettingsFragment fragment;

  private SettingsClickListener2(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SettingsFragment fragment) {
    return new SettingsClickListener2(fragment);
  }

  @Override
  public void onClick(View v) {
    this.fragment.dismissPasswordDialog(v);
  }
}
