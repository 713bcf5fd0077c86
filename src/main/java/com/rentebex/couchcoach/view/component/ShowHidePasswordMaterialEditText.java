package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentebex.couchcoach.R;

/**
 * Material edit text component with show / hide password button
 */
public class ShowHidePasswordMaterialEditText extends CouchCoachMaterialEditText {

  /**
   * Starts hidden, matching the password input type applied in loadAttributes.
   */
  private boolean passwordVisible = false;
  private boolean isLtr = true;
  private int closedEyeResId;
  private int openedEyeResId;
  /**
   * Properties
   */
  private Drawable toggleDrawable;
  /**
   * Bounds of the eye icon, read on each touch-up to size the tap area.
   */
  private Rect toggleBounds;


  public ShowHidePasswordMaterialEditText(Context context) {
    super(context);
    loadAttributes(null);
  }

  public ShowHidePasswordMaterialEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(attrs);
  }

  public ShowHidePasswordMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadAttributes(attrs);
  }

  /**
   * Load attributes from xml
   */
  private void loadAttributes(AttributeSet attrs) {
    // Defaults used when there is no AttributeSet or the attribute is not set.
    closedEyeResId = R.drawable.closed_eye;
    openedEyeResId = R.drawable.opened_eye;
    if (attrs != null) {
      final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShowHidePasswordMaterialEditText);
      // Indices 1 and 0 must match the order of entries in
      // R.styleable.ShowHidePasswordMaterialEditText.
      closedEyeResId = a.getResourceId(1, closedEyeResId);
      openedEyeResId = a.getResourceId(0, openedEyeResId);
      // The TypedArray is recycled once both IDs are read.
      a.recycle();
    }
    isLtr = isLayoutLtr();
    passwordVisible = false;
    // We have to keep the selection when changing passwordVisible
    this.setInputTypeKeepingSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
    // The icon appears only if the field starts with text. Later changes go through the watcher
    // below.
    if (!TextUtils.isEmpty(getText())) {
      updateToggleIcon(true);
    }
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          updateToggleIcon(true);
        } else {
          updateToggleIcon(false);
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
    // The trailing side's drawable becomes toggleDrawable, so hiding the icon with nulls also ends
    // its tap area.
    if (isLtr) {
      toggleDrawable = right;
    } else {
      toggleDrawable = left;
    }
    super.setCompoundDrawables(left, top, right, bottom);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the finger-up event is checked. The tap area is a strip as wide as the icon at the
    // trailing edge.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (toggleDrawable != null) {
        toggleBounds = toggleDrawable.getBounds();
        final int x = (int) event.getX() + getLeft();
        //check if toggle drawable was clicked
        if (toggleBounds != null && (((isLtr && x >= getRight() - toggleBounds.width()) || (!isLtr && x <= getLeft() + toggleBounds.width())))) {
          togglePasswordVisibility();
          // The event reaches the base class as a cancel, so the toggle tap is not also handled as
          // a normal tap.
          event.setAction(MotionEvent.ACTION_CANCEL);
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Update show / hide password drawable
   *
   * @param visible - visible flag
   */
  private void updateToggleIcon(final boolean visible) {
    if (visible) {
      final Drawable x;
      // The opened eye shows while the text is visible, the closed eye while it is masked.
      if (passwordVisible) {
        x = getResources().getDrawable(openedEyeResId);
      } else {
        x = getResources().getDrawable(closedEyeResId);
      }
      this.setCompoundDrawablesWithIntrinsicBounds(isLtr ? null : x, null, isLtr ? x : null, null);
    } else {
      setCompoundDrawables(null, null, null, null);
    }
  }


  /**
   * Switches between masked and visible password input, keeping the cursor in place.
   */
  private void togglePasswordVisibility() {
    if (passwordVisible) {
      // We have to keep the selection when changing passwordVisible
      this.setInputTypeKeepingSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
    } else {
      // We have to keep the selection when changing passwordVisible
      this.setInputTypeKeepingSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, true);
    }
    // The flag flips after the input type changes and before the icon redraws, because
    // updateToggleIcon reads it.
    passwordVisible = !passwordVisible;
    updateToggleIcon(true);
  }

  @Override
  protected void finalize() throws Throwable {
    toggleDrawable = null;
    toggleBounds = null;
    super.finalize();
  }

  /**
   * Method to set the input type to the EditText.
   *
   * @param type          the inputType to set to the EditText.
   * @param keepSelection {@code true} if the selection should be kept.
   */
  private void setInputTypeKeepingSelection(final int type, final boolean keepSelection) {
    // The -1 values are never applied; they are used only when keepSelection is false.
    int selStart = -1;
    int selEnd = -1;
    if (keepSelection) {
      selStart = getSelectionStart();
      selEnd = getSelectionEnd();
    }
    // The selection is read before the input type changes and set again after it, so the caret
    // stays where it was.
    this.setInputType(type);
    if (keepSelection) {
      // Restore selection
      this.setSelection(selStart, selEnd);
    }

  }
}
