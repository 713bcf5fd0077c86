/*
 * Singleton Func1 for flatMap that re-emits one StatusResponse unchanged as a one-item Observable,
 * shared through getInstance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.StatusResponse;

final class ResultMapFunc implements rx.functions.Func1 {

    private static final ResultMapFunc INSTANCE = new ResultMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ResultMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to StatusResponse first; other input throws ClassCastException.
        return rx.Observable.just((StatusResponse) object);
    }
}
