package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

/**
 * Couch coach text view that shows the time elapsed since a reference time ("5 minutes ago") and
 * refreshes it every minute while attached to a window
 */
public class CouchCoachTimeTextView extends CouchCoachTextView {

  private static final long REFRESH_INTERVAL = DateUtils.MINUTE_IN_MILLIS;

  /**
   * Reference time in epoch milliseconds; -1 until set
   */
  private long referenceTime = -1;

  private final Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      showElapsedTime();
      postDelayed(this, REFRESH_INTERVAL);
    }
  };

  public CouchCoachTimeTextView(Context context) {
    super(context);
  }

  public CouchCoachTimeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Shows the time elapsed since the given time and keeps it up to date
   *
   * @param referenceTime - time in epoch milliseconds
   */
  public void setReferenceTime(long referenceTime) {
    this.referenceTime = referenceTime;
    removeCallbacks(refreshTask);
    showElapsedTime();
    postDelayed(refreshTask, REFRESH_INTERVAL);
  }

  private void showElapsedTime() {
    if (referenceTime != -1) {
      setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
          DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (referenceTime != -1) {
      removeCallbacks(refreshTask);
      refreshTask.run();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(refreshTask);
    super.onDetachedFromWindow();
  }
}
