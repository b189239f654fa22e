// Stand-in for EasyAR Sense (an AR engine, not rebuilt): no AR camera is available.
package cn.easyar;

public class CameraDevice {

    public static boolean isAvailable() {
        return false;
    }
}
