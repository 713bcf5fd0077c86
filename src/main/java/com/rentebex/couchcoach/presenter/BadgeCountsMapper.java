/*
 * Casts an API result to BadgeCounts and wraps it in a one-item Observable, which fetchMixedInfo
 * passes on through flatMap. Any other type throws ClassCastException and fails the request.
 * getInstance always returns one shared instance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.BadgeCounts;

import rx.Observable;
import rx.functions.Func1;

final class BadgeCountsMapper implements Func1 {

    private static final BadgeCountsMapper INSTANCE = new BadgeCountsMapper();

    private BadgeCountsMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link BadgeCountsMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((BadgeCounts) result);
    }
}
