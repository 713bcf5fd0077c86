/*
 * Keeps a boolean checked flag and feeds it into the view's drawable state, so toggle and
 * setChecked both end in a drawable refresh.
 */
package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * Image view with a checked state, so selector drawables with state_checked switch with it. Taps
 * are handled by the callers.
 */
public class CheckableImageView extends ImageView implements Checkable {

  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

  private boolean checked;

  public CheckableImageView(Context context) {
    super(context);
  }

  public CheckableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setChecked(boolean checked) {
    // Refreshes only on a real change, so setting the same value twice does no drawable work.
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is reserved for state_checked; mergeDrawableStates fills it, and without the
    // slot the merge would have no room.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (checked) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }
}
