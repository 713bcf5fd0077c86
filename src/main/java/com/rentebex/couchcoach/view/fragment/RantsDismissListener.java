/*
 * Forwards a dialog's dismissal to RantsFragment.onWriteDismissed, passing the dismissed dialog
 * along, for the fragment given to create(), the only way to build one.
 */
package com.rentebex.couchcoach.view.fragment;

import android.content.DialogInterface;

final class RantsDismissListener implements DialogInterface.OnDismissListener {
  private final RantsFragment fragment;

  private RantsDismissListener(RantsFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnDismissListener create(RantsFragment fragment) {
    return new RantsDismissListener(fragment);
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    fragment.onWriteDismissed(dialogInterface);
  }
}
