/*
 * Shared Func1 that wraps its input unchanged in a single-item Observable, with no cast, so it
 * fits any flatMap stage.
 */
package com.rentebex.couchcoach.presenter;

import rx.Observable;
import rx.functions.Func1;

final class IdentityModelFunction implements Func1 {
    private static final IdentityModelFunction INSTANCE = new IdentityModelFunction();

    private IdentityModelFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return Observable.just(object);
    }
}
