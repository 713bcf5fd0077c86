/*
 * Click listener that binds an AccountController and a dialog when create() runs. On each click it
 * passes that dialog and the clicked view to the controller's onFeedbackYesClicked.
 */
package com.rentebex.couchcoach.presenter;

import android.app.Dialog;
import android.view.View;

final class FeedbackYesClickListener implements View.OnClickListener {
    private final AccountController actions;
    private final Dialog dialog;

    private FeedbackYesClickListener(AccountController actions, Dialog dialog) {
        this.actions = actions;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AccountController actions, Dialog dialog) {
        return new FeedbackYesClickListener(actions, dialog);
    }

    @Override
    public void onClick(View view) {
        actions.onFeedbackYesClicked(dialog, view);
    }
}
