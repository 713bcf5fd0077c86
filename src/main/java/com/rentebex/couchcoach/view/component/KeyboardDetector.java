/*
 * Reports to a listener whether the soft keyboard is open, based on how much of the window height
 * is hidden. Each measure pass computes that hidden height and compares it with the value from the
 * previous pass. The listener is called only when the height has changed.
 */
package com.rentebex.couchcoach.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class KeyboardDetector extends LinearLayout {

    private static final String TAG = KeyboardDetector.class.getName();

    private KeyboardListener listener;

    private int lastKeyboardHeight = 0;

    public KeyboardDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a root view 1920 pixels tall with a visible frame from 0 to 1100 gives 820,
        // which is above 220, so open is reported as true.
        int keyboardHeight = computeKeyboardHeight();
        if (listener != null) {
            // Any change in height triggers a call, so two different open heights both report
            // true.
            if (lastKeyboardHeight != keyboardHeight) {
                boolean open = keyboardHeight > 220;
                listener.onKeyboardVisibilityChanged(open);
            }
        }
        lastKeyboardHeight = keyboardHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int computeKeyboardHeight() {
        int keyboardHeight = 0;
        try {
            Activity activity = (Activity) getContext();
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getRootView().getHeight();
            keyboardHeight = screenHeight - (rect.bottom - rect.top);
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return keyboardHeight;
    }

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
