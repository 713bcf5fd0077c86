/*
 * Click listener that keeps only a dialog and routes each click, with that dialog and view, to the
 * static AccountController.onRatingNoClicked.
 */
package com.rentebex.couchcoach.presenter;

import android.app.Dialog;
import android.view.View;

final class RatingNoClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private RatingNoClickListener(Dialog dialog) { this.dialog = dialog; }

    public static View.OnClickListener create(Dialog dialog) {
        return new RatingNoClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        AccountController.onRatingNoClicked(dialog, view);
    }
}
