// Stand-in for XXPermissions (not served here): one runtime permission, named and checked.
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {
    /** The Android name, e.g. android.permission.CAMERA. */
    String getPermissionName();

    /** The first SDK level that knows this permission. */
    int getFromAndroidVersion();

    /** Whether the app holds it now (on older SDKs, through the permission it replaced). */
    boolean isGrantedPermission(Context context);

    /** The names to ask the system for on this device; empty when nothing can be asked. */
    String[] getRequestNames();
}
