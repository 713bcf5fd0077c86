/*
 * Click listener that captures only a dialog, not an activity, so it keeps no activity reference.
 * On each click it forwards that dialog and the clicked view to the static
 * BaseActivity.onSignOutCancelClick.
 */
package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.view.View;

final class SignOutCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private SignOutCancelClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final Dialog dialog) {
        return new SignOutCancelClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        BaseActivity.onSignOutCancelClick(dialog, view);
    }
}
