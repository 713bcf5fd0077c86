/*
 * Click listener bound to one BaseActivity that forwards every clicked view to onSignInClick. All
 * of the sign-in click behaviour lives in that method.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private SignInClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new SignInClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSignInClick(view);
    }
}
