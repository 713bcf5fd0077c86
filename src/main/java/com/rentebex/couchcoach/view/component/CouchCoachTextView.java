package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.format.FontApplier;

/**
 * Couch coach text view: a TextView that applies the font named by its font attribute
 */
public class CouchCoachTextView extends TextView {

  /**
   * Constructors
   */
  public CouchCoachTextView(Context context) {
    super(context);
  }

  public CouchCoachTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs, context);
  }

  /*
  * Apply attributes to component
  * */
  private void applyAttributes(AttributeSet attrs, Context context) {
    // As in CouchCoachMaterialEditText: no font in layout editor previews or without attributes.
    if (!isInEditMode() && attrs != null) {
      FontApplier.applyFontAttribute(this, context, attrs, R.styleable.CouchCoachTextView, 0);
    }
  }
}
