// Stand-in for XXPermissions (not served here): the answer of a permission request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
