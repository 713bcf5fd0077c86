package com.rentebex.couchcoach.view.fragment;

import android.content.DialogInterface;

/**
 * Forwards a dialog's dismissal to RantsFragment.onWriteDismissed.
 */
final class RantsDismissListener implements DialogInterface.OnDismissListener {
  private final RantsFragment f;

  private RantsDismissListener(RantsFragment f) {
    this.f = f;
  }

  public static DialogInterface.OnDismissListener create(RantsFragment f) {
    return new RantsDismissListener(f);
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    f.onWriteDismissed(dialogInterface);
  }
}
