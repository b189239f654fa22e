/*
 * Compression limits read by TakePhotoImpl.compress; the defaults apply to any value the Builder
 * does not set.
 */
package com.zalravan.law.utils.takephoto.compress;

/**
 * 压缩参数：最大字节数、最长边像素、是否保留原图
 */
public class CompressConfig {

    /**
     * Target size in bytes, 102400 by default.
     */
    private int maxSize = 100 * 1024;
    /**
     * Longest side in pixels after scaling.
     */
    private int maxPixel = 1200;
    /**
     * True keeps the original and writes a separate compressed file.
     */
    private boolean enableReserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {

        /**
         * create returns this same instance, so later setter calls still change it.
         */
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
