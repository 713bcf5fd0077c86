/*
 * Casts an API result to RantWithResponses and wraps it in a one-item Observable, which
 * fetchRantResponses passes on through flatMap. Any other type throws ClassCastException and fails
 * the request. getInstance always returns one shared instance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;

import rx.Observable;
import rx.functions.Func1;

final class RantResponsesMapper implements Func1 {

    private static final RantResponsesMapper INSTANCE = new RantResponsesMapper();

    private RantResponsesMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link RantResponsesMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((RantWithResponses) result);
    }
}
