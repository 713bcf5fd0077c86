/*
 * Singleton Func1 for flatMap that re-emits one ResetStatusResponse unchanged as a one-item
 * Observable. getInstance hands out the single shared, stateless object.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetStatusResponse;

final class PasswordResetMapFunc implements rx.functions.Func1 {

    private static final PasswordResetMapFunc INSTANCE = new PasswordResetMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private PasswordResetMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to ResetStatusResponse first; other input throws ClassCastException.
        return rx.Observable.just((ResetStatusResponse) object);
    }
}
