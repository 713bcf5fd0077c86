/*
 * Singleton Func1 that casts a Facebook sign-in result to SocialLinkStatus and emits it as a
 * one-item Observable; other input types throw ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SocialLinkStatus;

import rx.Observable;
import rx.functions.Func1;

final class FacebookSignInMapper implements Func1 {
    private static final FacebookSignInMapper INSTANCE = new FacebookSignInMapper();
    private FacebookSignInMapper() { }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((SocialLinkStatus) result);
    }
}
