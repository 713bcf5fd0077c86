package com.rentebex.couchcoach.view.activity;

import android.view.View;

import com.rentebex.couchcoach.data.model.User2;

/**
 * Click listener bound to one User2 captured at creation. It forwards that item and the view to
 * onAddImageClick.
 */
final class AddImageClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final User2 item;

    private AddImageClickListener(final BaseActivity activity, final User2 item) {
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(final BaseActivity activity, final User2 item) {
        return new AddImageClickListener(activity, item);
    }

    @Override
    public void onClick(View view) {
        activity.onAddImageClick(item, view);
    }
}
