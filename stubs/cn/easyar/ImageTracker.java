// Stand-in for EasyAR Sense (an AR engine, not rebuilt): no image tracker is available.
package cn.easyar;

public class ImageTracker {

    public static boolean isAvailable() {
        return false;
    }
}
