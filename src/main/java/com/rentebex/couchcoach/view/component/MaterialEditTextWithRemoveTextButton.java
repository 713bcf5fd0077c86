package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentebex.couchcoach.R;

/**
 * Material edit text component with remove text button
 */
public class MaterialEditTextWithRemoveTextButton extends CouchCoachMaterialEditText {

  /**
   * Properties
   */
  private Drawable clearDrawable;
  /**
   * Bounds of the clear icon, read on each touch-up to size the tap area.
   */
  private Rect clearBounds;
  private boolean isLtr = true;

  public MaterialEditTextWithRemoveTextButton(Context context) {
    super(context);
    init();
  }

  public MaterialEditTextWithRemoveTextButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MaterialEditTextWithRemoveTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Initialize material edit text
   */
  private void init() {
    // Must run before updateClearButton, which uses isLtr to choose the icon's side.
    isLtr = isLayoutLtr();
    updateClearButton(!org.apache.commons.lang3.StringUtils.isBlank(getText()));
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          updateClearButton(true);
        } else {
          updateClearButton(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Provide Is layout LTR check
   *
   * @return true - if layout left to right, otherwise false
   */
  private boolean isLayoutLtr() {
    // Layout direction exists from API 17, so older devices always count as LTR. Direction is read
    // once, at construction.
    return Build.VERSION.SDK_INT < 17 || getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL;
  }

  /**
   * Override set compound drawables
   *
   * @param left   - left drawable
   * @param top    - top drawable
   * @param right  - right drawable
   * @param bottom - bottom drawable
   */
  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    // The trailing side's drawable becomes clearDrawable, so hiding the icon with nulls also ends
    // its tap area.
    if (isLtr) {
      clearDrawable = right;
    } else {
      clearDrawable = left;
    }
    super.setCompoundDrawables(left, top, right, bottom);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the finger-up event is checked. The tap area is a strip as wide as the icon at the
    // trailing edge.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (clearDrawable != null) {
        clearBounds = clearDrawable.getBounds();
        final int x = (int) event.getX() + getLeft();
        //check if clear drawable was clicked
        if (clearBounds != null && (((isLtr && x >= getRight() - clearBounds.width()) || (!isLtr && x <= getLeft() + clearBounds.width())))) {
          clearText();
          // The event reaches the base class as a cancel, so the tap that cleared the text is not
          // also handled as a normal tap.
          event.setAction(MotionEvent.ACTION_CANCEL);
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Update clear drawable
   *
   * @param visible - visible flag
   */
  private void updateClearButton(final boolean visible) {
    if (visible) {
      // Intrinsic bounds give the drawable the width the touch check relies on. This also goes
      // through the setCompoundDrawables override above, which records it as clearDrawable.
      final Drawable clearIcon = getResources().getDrawable(R.drawable.ic_edittext_remove_all);
      this.setCompoundDrawablesWithIntrinsicBounds(isLtr ? null : clearIcon, null, isLtr ? clearIcon : null, null);
    } else {
      setCompoundDrawables(null, null, null, null);
    }
  }

  private void clearText() {
    // Setting empty text already hides the icon through the text watcher. The explicit call below
    // hides it again.
    setText("");
    updateClearButton(false);
  }

  @Override
  protected void finalize() throws Throwable {
    clearDrawable = null;
    clearBounds = null;
    super.finalize();
  }
}
