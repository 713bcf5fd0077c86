package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.UploadedFile;

import rx.Observable;
import rx.functions.Func1;

final class ProfileMapper implements Func1 {

    /**
     * The mapper is stateless, so a single shared instance is reused for every upload request.
     */
    private static final ProfileMapper INSTANCE = new ProfileMapper();

    private ProfileMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link ProfileMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A value that is not an UploadedFile throws ClassCastException here, which fails the
        // request.
        return Observable.just((UploadedFile)o);
    }
}
