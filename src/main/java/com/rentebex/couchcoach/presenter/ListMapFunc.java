/*
 * Singleton Func1 for flatMap that re-emits a List unchanged as a one-item Observable, shared
 * through getInstance.
 */
package com.rentebex.couchcoach.presenter;

import java.util.List;

final class ListMapFunc implements rx.functions.Func1 {

    private static final ListMapFunc INSTANCE = new ListMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ListMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to List first; any other input throws ClassCastException.
        return rx.Observable.just((List) object);
    }
}
