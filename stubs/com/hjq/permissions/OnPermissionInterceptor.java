// Stand-in for XXPermissions (not served here): hooks around a permission request; both do
// nothing unless overridden.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionInterceptor {
    /** Called before the system is asked; activity may be null when the context has none. */
    default void onRequestPermissionStart(Activity activity, List<IPermission> requestList) {
    }

    /** Called just before the callback gets the same lists. */
    default void onRequestPermissionEnd(Activity activity, List<IPermission> requestList,
                                        List<IPermission> grantedList, List<IPermission> deniedList) {
    }
}
