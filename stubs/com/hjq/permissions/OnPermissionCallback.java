// Stand-in for XXPermissions: told which permissions were granted and which denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again, so only the settings can grant them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
