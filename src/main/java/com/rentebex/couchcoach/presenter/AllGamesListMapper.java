/*
 * Singleton function that re-wraps a list result as a one-item Observable for flatMap; a non-List
 * result throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class AllGamesListMapper implements Func1 {
    private static final AllGamesListMapper INSTANCE = new AllGamesListMapper();

    private AllGamesListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((List) result);
    }
}
