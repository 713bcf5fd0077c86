/*
 * Singleton function that re-emits a favorite-games list as a one-item Observable for flatMap; a
 * non-List result throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FavoriteGamesListMapper implements Func1 {
    private static final FavoriteGamesListMapper INSTANCE = new FavoriteGamesListMapper();

    private FavoriteGamesListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((List) result);
    }
}
