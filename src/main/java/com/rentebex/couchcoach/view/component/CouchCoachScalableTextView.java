package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Couch coach text view whose text shrinks until it fits the view's width (used for badge counts)
 */
public class CouchCoachScalableTextView extends CouchCoachTextView {

  /**
   * Smallest size the text shrinks to, in sp
   */
  private static final float MIN_TEXT_SIZE_SP = 6f;

  /**
   * Text size from the layout; fitting always starts from it
   */
  private float maxTextSize;

  public CouchCoachScalableTextView(Context context) {
    super(context);
    maxTextSize = getTextSize();
  }

  public CouchCoachScalableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    maxTextSize = getTextSize();
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    fitText(getWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w != oldw) {
      fitText(w);
    }
  }

  /**
   * Sets the largest size, not above the layout's, at which the text fits the given width
   */
  private void fitText(int width) {
    // maxTextSize is still 0 while the super-constructor sets the first text.
    int available = width - getPaddingLeft() - getPaddingRight();
    if (available <= 0 || maxTextSize <= 0) {
      return;
    }
    float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
    Paint paint = new Paint(getPaint());
    String text = getText().toString();
    float size = maxTextSize;
    paint.setTextSize(size);
    while (size > minTextSize && paint.measureText(text) > available) {
      size -= 1f;
      paint.setTextSize(size);
    }
    if (size != getTextSize()) {
      setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }
}
