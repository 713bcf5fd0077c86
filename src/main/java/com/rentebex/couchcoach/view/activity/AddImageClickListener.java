package com.rentebex.couchcoach.view.activity;

import android.view.View;

import com.rentebex.couchcoach.data.model.Client;

/**
 * Click listener bound to one Client captured at creation. It forwards that item and the view to
 * onAddImageClick.
 */
final class AddImageClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final Client item;

    private AddImageClickListener(final BaseActivity activity, final Client item) {
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(final BaseActivity activity, final Client item) {
        return new AddImageClickListener(activity, item);
    }

    @Override
    public void onClick(View view) {
        activity.onAddImageClick(item, view);
    }
}
