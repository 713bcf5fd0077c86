package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.Client;

/**
 * Click listener bound to a dialog and a Client at creation. It forwards dialog, item, then view to
 * onDeleteAvatarClick.
 */
final class DeletePictureClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final Dialog dialog;
    private final Client item;

    private DeletePictureClickListener(final BaseActivity activity, final Dialog dialog, final Client item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    public static View.OnClickListener create(final BaseActivity activity, final Dialog dialog, final Client item) {
        return new DeletePictureClickListener(activity, dialog, item);
    }

    @Override
    public void onClick(View view) {
        activity.onDeleteAvatarClick(dialog, item, view);
    }
}
