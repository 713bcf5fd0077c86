/*
 * Click listener that binds one BaseActivity and one Dialog at creation and forwards the dialog,
 * then the clicked view, to onSignOutConfirmClick. The dialog is fixed for each listener, so every
 * dialog shown needs its own instance.
 */
package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.view.View;

final class SignOutConfirmClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final Dialog dialog;

    private SignOutConfirmClickListener(final BaseActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final BaseActivity activity, final Dialog dialog) {
        return new SignOutConfirmClickListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        activity.onSignOutConfirmClick(dialog, view);
    }
}
