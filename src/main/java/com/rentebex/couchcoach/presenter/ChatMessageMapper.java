/*
 * Singleton function that re-emits a ChatMessageDetails result as a one-item Observable for
 * flatMap; any other type throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ChatMessageDetails;

import rx.Observable;
import rx.functions.Func1;

final class ChatMessageMapper implements Func1 {
    private static final ChatMessageMapper INSTANCE = new ChatMessageMapper();

    private ChatMessageMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((ChatMessageDetails) result);
    }
}
