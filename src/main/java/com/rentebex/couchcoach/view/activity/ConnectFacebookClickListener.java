/*
 * Click listener that keeps one BaseActivity and forwards each clicked view to its
 * onConnectFacebookClick. It adds no logic of its own, so all behaviour lives in that method.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class ConnectFacebookClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private ConnectFacebookClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new ConnectFacebookClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConnectFacebookClick(view);
    }
}
