/*
 * Singleton function that re-emits a chat list as a one-item Observable for flatMap; a non-List
 * result throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChatsListMapper implements Func1 {
    private static final ChatsListMapper INSTANCE = new ChatsListMapper();

    private ChatsListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((List) result);
    }
}
