package com.rentebex.couchcoach.utils;

import android.content.Context;

import com.g.a.b.c_2;
import com.g.a.b.d_2;
import com.g.a.b.e_2;

public final class ImageLoaderHolder {
    private static d_2 imageLoader = null;

    /**
     * Creates and configures the loader on the first call only; later calls ignore the context.
     */
    public static d_2 getImageLoader(Context context) {
        if (imageLoader == null) {
            initImageLoader(context);
        }
        return imageLoader;
    }

    private static void initImageLoader(Context context) {
        final e_2 config = new e_2.a_2(context).a();
        imageLoader = d_2.a();
        imageLoader.a(config);
    }

    /**
     * One flag drives both caching options, and one resource id feeds three builder settings.
     */
    public static c_2 createDisplayOptions(boolean cacheOnSource, int placeHolderId) {
        return new c_2.a_2()
                .a(cacheOnSource)
                .b(cacheOnSource)
                .c(placeHolderId)
                .a(placeHolderId)
                .b(placeHolderId)
                .a();
    }

    public static c_2 createSimpleDisplayOptions(boolean cacheOnSource) {
        return new c_2.a_2()
                .a(cacheOnSource)
                .b(cacheOnSource)
                .a();
    }
}
