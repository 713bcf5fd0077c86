/*
 * Singleton function that re-emits a ResetPasswordResponse as a one-item Observable for flatMap;
 * any other type throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetPasswordResponse;

import rx.Observable;
import rx.functions.Func1;

final class PasswordRecoveryMapper implements Func1 {
    private static final PasswordRecoveryMapper INSTANCE = new PasswordRecoveryMapper();

    private PasswordRecoveryMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((ResetPasswordResponse) result);
    }
}
