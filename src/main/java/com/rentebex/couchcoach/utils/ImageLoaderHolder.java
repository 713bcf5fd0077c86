/*
 * Lazily sets up one shared Universal Image Loader with a default configuration, and builds
 * display options for it. The first getImageLoader call supplies the context for the configuration
 * and runs init, and later calls return the same loader.
 */
package com.rentebex.couchcoach.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ImageLoaderHolder {
    private static ImageLoader imageLoader = null;

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            initImageLoader(context);
        }
        return imageLoader;
    }

    private static void initImageLoader(Context context) {
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * One flag turns memory and disk caching on or off together, and the same drawable shows while
     * loading, on failure and for an empty URI.
     */
    public static DisplayImageOptions createDisplayOptions(boolean cacheOnSource, int placeHolderId) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheOnSource)
                .cacheOnDisk(cacheOnSource)
                .showImageOnFail(placeHolderId)
                .showImageOnLoading(placeHolderId)
                .showImageForEmptyUri(placeHolderId)
                .build();
    }

    /**
     * Uses the same single caching switch but sets no placeholder images.
     */
    public static DisplayImageOptions createSimpleDisplayOptions(boolean cacheOnSource) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheOnSource)
                .cacheOnDisk(cacheOnSource)
                .build();
    }
}
