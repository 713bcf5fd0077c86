/*
 * Runnable that calls RantsFragment.focusRantInput with the edit text given to create, holding
 * both references until it runs or is dropped.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.view.component.CouchCoachEditText;

final class RantsFocusInputRunnable implements Runnable {
  private final RantsFragment fragment;
  private final CouchCoachEditText editText;

  private RantsFocusInputRunnable(RantsFragment fragment, CouchCoachEditText editText) {
    this.fragment = fragment;
    this.editText = editText;
  }

  public static Runnable create(RantsFragment fragment, CouchCoachEditText editText) {
    return new RantsFocusInputRunnable(fragment, editText);
  }

  @Override public void run() {
    fragment.focusRantInput(editText);
  }
}
