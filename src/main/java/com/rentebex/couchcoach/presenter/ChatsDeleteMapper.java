/*
 * Singleton function that passes the delete result on unchanged, with no cast, as a one-item
 * Observable for flatMap.
 */
package com.rentebex.couchcoach.presenter;

import rx.Observable;
import rx.functions.Func1;

final class ChatsDeleteMapper implements Func1 {
    private static final ChatsDeleteMapper INSTANCE = new ChatsDeleteMapper();

    private ChatsDeleteMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just(result);
    }
}
