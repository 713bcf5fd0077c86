/*
 * Singleton Func1 for flatMap that re-emits one NotificationReadResponse unchanged as a one-item
 * Observable. getInstance hands out the single shared object.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.NotificationReadResponse;

final class ReadMapFunc implements rx.functions.Func1 {

    private static final ReadMapFunc INSTANCE = new ReadMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ReadMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to NotificationReadResponse first; other input throws ClassCastException.
        return rx.Observable.just((NotificationReadResponse) object);
    }
}
