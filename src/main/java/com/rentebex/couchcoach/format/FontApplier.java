package com.rentebex.couchcoach.format;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * FontApplier.java
 *
 * @description: Utility class for helping
 *               to apply font in CouchCoach Client
 */
public final class FontApplier {

    /**
     * Helper method that allows TextViews to apply custom fonts. In CouchCoach we use layouts that set custom attributes in the XML, so
     * we need a way to apply custom font to our TextView instances. This method reads the font name attribute from an attribute set and
     * applies the font from assets.
     *
     * @param textView The EditText or TextView to apply the custom typeface to.
     * @param context application context.
     * @param attributeSet attribute set read from the constructor of the view.
     * @param attrs attribute ids passed to {@link Context#obtainStyledAttributes(AttributeSet, int[])}.
     * @param attrIndex index in attrs of the {@link String} attribute that holds the name of the font in the assets folder.
     */
    public static void applyFontAttribute(TextView textView, Context context, AttributeSet attributeSet, int[] attrs, int attrIndex) {
        // The TypedArray must be recycled once it is read, which happens after the font is
        // applied.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs);
        // getString returns null when the attribute is absent. applyFont then leaves the view's
        // typeface unchanged.
        String fontName = typedArray.getString(attrIndex);
        applyFont(textView, fontName, context);
        // The array must not be used after this call.
        typedArray.recycle();
    }

    /**
     * Applies specified font from assets folder to specified text view.
     *
     * @param textView The EditText or TextView to apply the custom typeface to.
     * @param fontName name of the font. the typeface should be located in path "fonts/fontName.ttf".
     * @param context application context.
     */
    private static void applyFont(TextView textView, String fontName, Context context) {
        // A null name, or a font that fails to load, keeps the view's current typeface.
        if (null != fontName) {
            // The font is read from fonts/<name>.ttf; for example, "bold" loads fonts/bold.ttf.
            Typeface customFont = TypefaceCache.getTypeface(fontName, context);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }
        }
    }
}
