/*
 * Closes the given dialog on click through the static ConversationAdapter.dismissDialog; the
 * adapter uses it for the delete confirmation's cancel button.
 */
package com.rentebex.couchcoach.view.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    private DismissDialogListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final Dialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onClick(final View v) {
        ConversationAdapter.dismissDialog(dialog, v);
    }
}
