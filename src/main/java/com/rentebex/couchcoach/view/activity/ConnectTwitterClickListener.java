/*
 * Click listener bound to a single BaseActivity that passes every clicked view to
 * onConnectTwitterClick. It holds no other state, and create is the only way to build it.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class ConnectTwitterClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private ConnectTwitterClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new ConnectTwitterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConnectTwitterClick(view);
    }
}
