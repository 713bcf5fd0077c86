/*
 * Singleton Func1 for flatMap that re-emits one RantWithResponses unchanged as a one-item
 * Observable. getInstance hands out the single shared, stateless object.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;

final class RantResponseMapFunc implements rx.functions.Func1 {

    private static final RantResponseMapFunc INSTANCE = new RantResponseMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private RantResponseMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to RantWithResponses first; other input throws ClassCastException.
        return rx.Observable.just((RantWithResponses) object);
    }
}
