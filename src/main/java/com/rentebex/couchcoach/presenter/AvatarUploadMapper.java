/*
 * Casts an API result to UploadedFile and wraps it in a one-item Observable, which uploadAvatar
 * passes on through flatMap. Any other type throws ClassCastException and fails the request.
 * getInstance always returns one shared instance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.UploadedFile;

import rx.Observable;
import rx.functions.Func1;

final class AvatarUploadMapper implements Func1 {

    private static final AvatarUploadMapper INSTANCE = new AvatarUploadMapper();

    private AvatarUploadMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link AvatarUploadMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return Observable.just((UploadedFile) result);
    }
}
