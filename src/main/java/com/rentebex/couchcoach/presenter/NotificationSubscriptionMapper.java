/*
 * Turns each subscription result into an Observable that emits it, through one shared instance
 * that keeps no state.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SubscriptionResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless shared mapper for notification subscription results.
 */
final class NotificationSubscriptionMapper implements Func1 {
    private static final NotificationSubscriptionMapper INSTANCE = new NotificationSubscriptionMapper();

    private NotificationSubscriptionMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        // The cast throws ClassCastException for a result that is not a SubscriptionResponse,
        // while null passes the cast unchanged.
        return Observable.just((SubscriptionResponse) result);
    }
}
