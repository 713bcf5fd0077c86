/*
 * Singleton Func1 for flatMap that re-emits one EmptyResponse unchanged as a one-item Observable,
 * shared through getInstance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.EmptyResponse;

final class RantMapFunc implements rx.functions.Func1 {

    private static final RantMapFunc INSTANCE = new RantMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private RantMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to EmptyResponse first; other input throws ClassCastException.
        return rx.Observable.just((EmptyResponse) object);
    }
}
