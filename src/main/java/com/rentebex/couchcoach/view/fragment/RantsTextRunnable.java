package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.view.component.CouchCoachEditText;

/**
 * Carries the fragment and edit text so focusRantInput can run later as a Runnable.
 */
final class RantsTextRunnable implements Runnable {
  private final RantsFragment f;
  private final CouchCoachEditText editText;

  private RantsTextRunnable(RantsFragment f, CouchCoachEditText editText) {
    this.f = f;
    this.editText = editText;
  }

  public static Runnable create(RantsFragment f, CouchCoachEditText editText) {
    return new RantsTextRunnable(f, editText);
  }

  @Override public void run() {
    f.focusRantInput(editText);
  }
}
