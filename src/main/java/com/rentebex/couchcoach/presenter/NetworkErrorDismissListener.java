/*
 * Dismiss listener, built through create(), that keeps one AccountController and forwards every
 * dismissal of the dialog it is attached to, with that dialog, to onNetworkErrorDismissed.
 */
package com.rentebex.couchcoach.presenter;

import android.content.DialogInterface;

final class NetworkErrorDismissListener implements DialogInterface.OnDismissListener {
    private final AccountController actions;
    private NetworkErrorDismissListener(AccountController actions) { this.actions = actions; }

    public static DialogInterface.OnDismissListener create(AccountController actions) {
        return new NetworkErrorDismissListener(actions);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        actions.onNetworkErrorDismissed(dialog);
    }
}
