/*
 * Result of a pick: the path of the cropped or copied image and the path of its compressed
 * version.
 */
package com.zalravan.law.utils.takephoto.mode;

/**
 * 拍照或选图的结果：原图路径和压缩后的路径
 */
public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
        // Starts equal to the original, so getCompressPath is usable when no compression ran.
        this.compressPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
