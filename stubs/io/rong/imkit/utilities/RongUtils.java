// Stand-in for RongCloud IMKit's RongUtils: the folder saved chat pictures go to.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RongUtils {
    public static String getImageSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir = new File(dir, "RongCloud");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
