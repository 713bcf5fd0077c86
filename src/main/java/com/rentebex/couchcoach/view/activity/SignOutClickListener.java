/*
 * Click listener holding one BaseActivity that hands each clicked view to onSignOutClick. It adds
 * no checks or state, so any change belongs in that method.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class SignOutClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private SignOutClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new SignOutClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSignOutClick(view);
    }
}
