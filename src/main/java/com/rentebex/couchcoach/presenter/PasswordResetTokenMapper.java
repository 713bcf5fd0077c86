package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetPasswordResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Does the same cast and call as PasswordRecoveryMapper, but is kept as a separate singleton.
 */
final class PasswordResetTokenMapper implements Func1 {
    private static final PasswordResetTokenMapper INSTANCE = new PasswordResetTokenMapper();

    private PasswordResetTokenMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        // The cast throws ClassCastException for any other non-null type. A null result passes the
        // cast unchanged.
        return Observable.just((ResetPasswordResponse) result);
    }
}
