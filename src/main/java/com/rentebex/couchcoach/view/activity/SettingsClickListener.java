/*
 * Click listener that holds one BaseActivity and passes each clicked view on to onSettingsClick.
 * It has no state or logic beyond that single call.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private SettingsClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new SettingsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSettingsClick(view);
    }
}
