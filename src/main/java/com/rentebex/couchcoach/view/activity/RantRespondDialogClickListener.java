package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that forwards the captured dialog and the clicked view to
 * activity.onClosedRantOkClick, in that order.
 */
final class RantRespondDialogClickListener implements View.OnClickListener {
    private final RantRespondActivity activity;
    private final Dialog dialog;

    private RantRespondDialogClickListener(final RantRespondActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final RantRespondActivity activity, final Dialog dialog) {
        return new RantRespondDialogClickListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        activity.onClosedRantOkClick(dialog, view);
    }
}
