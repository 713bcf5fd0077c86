/*
 * Singleton Func1 that casts a Twitter sign-up result to SocialLinkStatus and wraps it in a
 * one-item Observable; other types throw ClassCastException.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SocialLinkStatus;

import rx.Observable;
import rx.functions.Func1;

final class TwitterSignUpMapper implements Func1 {
    private static final TwitterSignUpMapper INSTANCE = new TwitterSignUpMapper();
    private TwitterSignUpMapper() { }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((SocialLinkStatus) result);
    }
}
