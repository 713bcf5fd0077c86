/*
 * Singleton Func1 for flatMap that re-emits one SocialLinkStatus unchanged as a one-item
 * Observable. getInstance hands out the single shared, stateless object.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SocialLinkStatus;

final class FacebookAttachMapFunc implements rx.functions.Func1 {

    private static final FacebookAttachMapFunc INSTANCE = new FacebookAttachMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private FacebookAttachMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to SocialLinkStatus first; other input throws ClassCastException.
        return rx.Observable.just((SocialLinkStatus) object);
    }
}
