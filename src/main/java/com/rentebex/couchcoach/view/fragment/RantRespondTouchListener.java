package com.rentebex.couchcoach.view.fragment;

import android.view.MotionEvent;
import android.view.View;


/**
 * Holds no state, so one shared instance serves every view. Its true result marks the event as
 * handled.
 */
final class RantRespondTouchListener implements View.OnTouchListener {
  private static final RantRespondTouchListener instance = new RantRespondTouchListener();

  private RantRespondTouchListener() {
  }

  public static View.OnTouchListener get() {
    return instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
