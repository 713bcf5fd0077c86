/*
 * Shared Func1 for flatMap that casts each result to ChatRoom and wraps it in a one-item
 * Observable; input of another type throws ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ChatRoom;

import rx.Observable;
import rx.functions.Func1;

final class ChatRoomMapper implements Func1 {
    private static final ChatRoomMapper INSTANCE = new ChatRoomMapper();
    private ChatRoomMapper() { }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((ChatRoom) result);
    }
}
