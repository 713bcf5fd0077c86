package com.rentebex.couchcoach.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.format.FontApplier;

/**
 * Couch coach material edit text
 */
public class CouchCoachMaterialEditText extends MaterialEditText {

  /**
   * Properties
   */
  private SelectionChangeListener selectionChangeListener;


  /**
   * Constructors
   */
  public CouchCoachMaterialEditText(Context context) {
    // Every constructor applies the font attribute after the superclass has finished.
    super(context);
    applyAttributes(null, context);
  }

  public CouchCoachMaterialEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs, context);
  }

  public CouchCoachMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(attrs, context);
  }

  /*
  * Apply attributes to component
  * */
  private void applyAttributes(AttributeSet attrs, Context context) {
    // No font is applied in layout editor previews, where isInEditMode is true, or when no
    // AttributeSet was given.
    if (!isInEditMode() && attrs != null) {
      FontApplier.applyFontAttribute(this, context, attrs, R.styleable.CouchCoachMaterialEditText, 0);
    }
  }

  /**
   * Set selection change listener
   *
   * @param selectionChangeListener - selection change listener
   */
  public void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
    this.selectionChangeListener = selectionChangeListener;
  }

  /**
   * Override on selection changed event
   *
   * @param selStart - selection start
   * @param selEnd   - selection end
   */
  @Override
  protected void onSelectionChanged(final int selStart, final int selEnd) {
    // The superclass handles the change first, then the listener is told.
    super.onSelectionChanged(selStart, selEnd);
    // The null check also covers selection changes fired while the superclass is being built,
    // before any listener can be set.
    if (selectionChangeListener != null) {
      selectionChangeListener.onSelectionChanged2(selStart, selEnd);
    }
  }

  /**
   * Interface selection change listener
   */
  interface SelectionChangeListener {
    /**
     * Package-private, so only classes in this package can implement it.
     */
    void onSelectionChanged2(final int selStart, final int selEnd);
  }
}
