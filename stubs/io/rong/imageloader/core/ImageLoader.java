// Stand-in for RongCloud's image loader: a disk cache of downloaded images under the app's cache folder, keyed by URL.
package io.rong.imageloader.core;

import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imkit.RongContext;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final DiskCache diskCache = imageUri -> {
        File dir = new File(RongContext.getInstance().getCacheDir(), "image_cache");
        return new File(dir, Integer.toHexString(imageUri.hashCode()));
    };

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
