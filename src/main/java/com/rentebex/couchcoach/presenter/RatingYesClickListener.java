/*
 * Click listener that forwards a click to the presenter's onRatingYesClicked, along with the
 * dialog it was built for and the clicked view.
 */
package com.rentebex.couchcoach.presenter;

import android.app.Dialog;
import android.view.View;

final class RatingYesClickListener implements View.OnClickListener {
    private final AccountController presenter;
    private final Dialog dialog;

    private RatingYesClickListener(AccountController presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    /**
     * Calls the private constructor. Each call returns a new listener.
     */
    public static View.OnClickListener create(AccountController presenter, Dialog dialog) {
        return new RatingYesClickListener(presenter, dialog);
    }

    @Override
    public void onClick(View v) {
        // The dialog is fixed at creation, so each listener serves a single dialog.
        presenter.onRatingYesClicked(dialog, v);
    }
}
