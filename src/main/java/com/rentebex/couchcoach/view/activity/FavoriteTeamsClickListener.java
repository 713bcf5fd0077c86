/*
 * Click listener that stores one BaseActivity and forwards the clicked view to
 * onFavoriteTeamsClick on every click. The listener adds no checks, state or logic of its own.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;

final class FavoriteTeamsClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private FavoriteTeamsClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new FavoriteTeamsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFavoriteTeamsClick(view);
    }
}
