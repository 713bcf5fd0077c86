package com.rentebex.couchcoach.view.activity;

import android.app.Dialog;
import android.view.View;

import com.rentebex.couchcoach.data.model.User2;

/**
 * Click listener bound to a dialog and a User2 at creation. It forwards dialog, item, then view to
 * onDeleteAvatarClick.
 */
final class DeletePictureClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final Dialog dialog;
    private final User2 item;

    private DeletePictureClickListener(final BaseActivity activity, final Dialog dialog, final User2 item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    public static View.OnClickListener create(final BaseActivity activity, final Dialog dialog, final User2 item) {
        return new DeletePictureClickListener(activity, dialog, item);
    }

    @Override
    public void onClick(View view) {
        activity.onDeleteAvatarClick(dialog, item, view);
    }
}
