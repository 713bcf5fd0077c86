/*
 * Casts an API result to RantStatusResponse and wraps it in a one-item Observable, which
 * fetchRantRespondStatus passes on through flatMap. Any other type throws ClassCastException and
 * fails the request. getInstance always returns one shared instance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantStatusResponse;

import rx.Observable;
import rx.functions.Func1;

final class RantStatusMapper implements Func1 {

    private static final RantStatusMapper INSTANCE = new RantStatusMapper();

    private RantStatusMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link RantStatusMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((RantStatusResponse) result);
    }
}
