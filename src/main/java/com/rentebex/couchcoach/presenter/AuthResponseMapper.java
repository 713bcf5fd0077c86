/*
 * Singleton function that re-emits an AccessTokenResponse as a one-item Observable inside flatMap;
 * any other type throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.AccessTokenResponse;

import rx.Observable;
import rx.functions.Func1;

final class AuthResponseMapper implements Func1 {
    private static final AuthResponseMapper INSTANCE = new AuthResponseMapper();

    private AuthResponseMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((AccessTokenResponse) result);
    }
}
