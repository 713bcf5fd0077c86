package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.format.FontApplier;

/**
 * Couch coach edit text: an EditText that applies the font named by its font attribute
 */
public class CouchCoachEditText extends EditText {

  /**
   * Constructors
   */
  public CouchCoachEditText(Context context) {
    super(context);
  }

  public CouchCoachEditText(Context context, AttributeSet attrs) {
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
