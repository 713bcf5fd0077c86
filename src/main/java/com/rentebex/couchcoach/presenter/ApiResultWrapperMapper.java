package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetPasswordResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Does the same cast and call as ApiResultMapper, but is kept as a separate singleton.
 */
final class ApiResultWrapperMapper implements Func1 {
    private static final ApiResultWrapperMapper INSTANCE = new ApiResultWrapperMapper();

    private ApiResultWrapperMapper() {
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
