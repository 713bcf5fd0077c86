/*
 * Click listener that forwards each click to RantsFragment.onWriteCancelled with the edit text
 * captured at creation and the clicked view; create is the only way to build one, since the
 * constructor is private.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.View;

import com.rentebex.couchcoach.view.component.CouchCoachEditText;

final class RantsCancelClickListener implements View.OnClickListener {
  private final RantsFragment fragment;
  private final CouchCoachEditText editText;

  private RantsCancelClickListener(RantsFragment fragment, CouchCoachEditText editText) {
    this.fragment = fragment;
    this.editText = editText;
  }

  public static View.OnClickListener create(RantsFragment fragment, CouchCoachEditText editText) {
    return new RantsCancelClickListener(fragment, editText);
  }

  @Override public void onClick(View view) {
    fragment.onWriteCancelled(editText, view);
  }
}
