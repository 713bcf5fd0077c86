/*
 * Sends a click to onCancelClicked on a TeamsFragment with the position and Dialog fixed at create
 * time plus the clicked view; the int position is copied, so later changes elsewhere do not reach
 * it.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.view.View;


final class TeamsCancelClickListener implements View.OnClickListener {
  private final TeamsFragment fragment;
  private final int position;
  private final Dialog dialog;

  private TeamsCancelClickListener(TeamsFragment fragment, int position, Dialog dialog) {
    this.fragment = fragment;
    this.position = position;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(TeamsFragment fragment, int position, Dialog dialog) {
    return new TeamsCancelClickListener(fragment, position, dialog);
  }

  @Override
  public void onClick(View v) {
    this.fragment.onCancelClicked(this.position, this.dialog, v);
  }
}
