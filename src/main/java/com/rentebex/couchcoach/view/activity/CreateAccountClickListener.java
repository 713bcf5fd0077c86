/*
 * Click listener holding one BaseActivity that hands each clicked view to onCreateAccountClick. It
 * does nothing else, so any change to the click behaviour belongs in that activity method.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class CreateAccountClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private CreateAccountClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new CreateAccountClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCreateAccountClick(view);
    }
}
