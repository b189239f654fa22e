// Stand-in for XXPermissions: names of the permissions the app requests.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private Permission() {
    }
}
