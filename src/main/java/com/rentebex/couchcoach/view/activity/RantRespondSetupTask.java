/*
 * Deferred call to RantRespondActivity.revealContent. Create captures an Intent and five views,
 * and run passes them on unchanged in a single call. The task keeps strong references to the
 * activity, the intent and every view until it is dropped, and it holds no other state.
 */
package com.rentebex.couchcoach.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.rentebex.couchcoach.view.component.CouchCoachEditText;

/**
 * Runnable that defers activity.revealContent. The intent and the five views captured by create are
 * passed through in the same order.
 */
final class RantRespondSetupTask implements Runnable {
    private final RantRespondActivity activity;
    private final Intent intent;
    private final LinearLayout container;
    private final RelativeLayout layout;
    private final View view;
    private final CouchCoachEditText editText;
    private final ScrollView scrollView;

    /**
     * The constructor only stores its arguments and checks nothing, so a null argument reaches
     * revealContent as null.
     */
    private RantRespondSetupTask(final RantRespondActivity activity, final Intent intent, final LinearLayout container, final RelativeLayout layout, final View view,
                                 final CouchCoachEditText editText, final ScrollView scrollView) {
        this.activity = activity;
        this.intent = intent;
        this.container = container;
        this.layout = layout;
        this.view = view;
        this.editText = editText;
        this.scrollView = scrollView;
    }

    public static Runnable create(final RantRespondActivity activity, final Intent intent, final LinearLayout container, final RelativeLayout layout, final View view,
                                  final CouchCoachEditText editText, final ScrollView scrollView) {
        return new RantRespondSetupTask(activity, intent, container, layout, view, editText, scrollView);
    }

    /**
     * Each run repeats revealContent with the same captured objects, and the task itself does not
     * stop a second run.
     */
    @Override
    public void run() {
        activity.revealContent(intent, container, layout, view, editText, scrollView);
    }
}
