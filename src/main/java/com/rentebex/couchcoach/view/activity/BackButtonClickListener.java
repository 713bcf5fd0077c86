/*
 * Click listener that holds one BaseActivity and hands the view from every click to its
 * onBackButtonClick. The static create method is the only way to build one.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private BackButtonClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new BackButtonClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackButtonClick(view);
    }
}
