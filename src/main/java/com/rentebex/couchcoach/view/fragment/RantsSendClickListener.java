package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import com.rentebex.couchcoach.view.component.CouchCoachEditText;

/**
 * Click listener holding the fragment and edit text. A click forwards both, with the clicked view,
 * to onWriteCancelled.
 */
final class RantsSendClickListener implements View.OnClickListener {
  private final RantsFragment f;
  private final CouchCoachEditText editText;

  private RantsSendClickListener(RantsFragment f, CouchCoachEditText editText) {
    this.f = f;
    this.editText = editText;
  }

  public static View.OnClickListener create(RantsFragment f, CouchCoachEditText editText) {
    return new RantsSendClickListener(f, editText);
  }

  @Override public void onClick(View view) {
    f.onWriteCancelled(editText, view);
  }
}
