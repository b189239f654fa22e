// Stand-in for RongCloud's image loader disk cache: the file an image URL is cached in.
package io.rong.imageloader.cache.disc;

import java.io.File;

public interface DiskCache {
    File get(String imageUri);
}
