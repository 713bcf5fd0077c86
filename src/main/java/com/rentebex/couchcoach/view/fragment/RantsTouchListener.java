/*
 * A single shared touch listener that hands every touch to the static RantsFragment.consumeTouch
 * and returns its result as the consumed flag.
 */
package com.rentebex.couchcoach.view.fragment;

import android.view.MotionEvent;
import android.view.View;

final class RantsTouchListener implements View.OnTouchListener {
  private static final RantsTouchListener INSTANCE = new RantsTouchListener();

  private RantsTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return RantsFragment.consumeTouch(view, motionEvent);
  }
}
