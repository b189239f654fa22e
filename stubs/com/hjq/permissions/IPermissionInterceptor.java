// Stand-in for XXPermissions: runs before the system is asked, e.g. to explain why; by default it asks the system at once.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.requestFromSystem(activity, allPermissions, callback);
    }
}
