package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.format.FontApplier;

/**
 * Couch coach button: a Button that applies the font named by its font attribute
 */
public class CouchCoachButton extends Button {

  /**
   * Constructors
   */
  public CouchCoachButton(Context context) {
    super(context);
  }

  public CouchCoachButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs, context);
  }

  /*
  * Apply attributes to component
  * */
  private void applyAttributes(AttributeSet attrs, Context context) {
    if (!isInEditMode() && attrs != null) {
      FontApplier.applyFontAttribute(this, context, attrs, R.styleable.CouchCoachTextView, 0);
    }
  }
}
