// Stand-in for EasyAR Sense (an AR engine, not rebuilt): its licence check can't be passed here, so initialize always refuses the key.
package cn.easyar;

import android.app.Activity;

public class Engine {

    private static String errorMessage = "";

    public static boolean initialize(Activity activity, String key) {
        errorMessage = "EasyAR: the licence key is not valid for this application";
        return false;
    }

    public static String errorMessage() {
        return errorMessage;
    }
}
