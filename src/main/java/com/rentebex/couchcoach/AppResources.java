package com.rentebex.couchcoach;

/**
 * Attribute arrays of the CouchCoach custom views (attributes declared in res/values/attrs.xml)
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Styleable arrays passed to {@link android.content.Context#obtainStyledAttributes}; the index of
     * an attribute in its array is the index the view reads it at.
     */
    public static final class CouchCoachStyleable {

        /**
         * [0] fontName: name of the font in assets/fonts/ (read by FontApplier); the text views,
         * buttons and plain edit texts
         */
        public static final int[] CouchCoachTextView = {
                R.attr.fontName
        };
        public static final int CouchCoachTextView_fontName = 0;

        /**
         * [0] fontName: name of the font in assets/fonts/ (read by FontApplier)
         */
        public static final int[] CouchCoachMaterialEditText = {
                R.attr.fontName
        };
        public static final int CouchCoachMaterialEditText_fontName = 0;

        /**
         * [0] openedEyeDrawable, [1] closedEyeDrawable
         */
        public static final int[] ShowHidePasswordMaterialEditText = {
                R.attr.openedEyeDrawable,
                R.attr.closedEyeDrawable
        };
        public static final int ShowHidePasswordMaterialEditText_openedEyeDrawable = 0;
        public static final int ShowHidePasswordMaterialEditText_closedEyeDrawable = 1;

        private CouchCoachStyleable() {
        }
    }
}
