/*
 * Checks whether a package is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent.
 */
package com.zalravan.law.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关
 */
public class APPUtils {

    /**
     * 手机上是否装了包名为 packageName 的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
