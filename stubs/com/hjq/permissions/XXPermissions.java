// Stand-in for XXPermissions (not served here): checks permissions with
// ContextCompat.checkSelfPermission, asks ActivityCompat.requestPermissions for the missing ones
// and answers the callback at once from the current grant state (a later grant is seen on the
// next check).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    public static final int REQUEST_CODE = 1025;

    private final Context context;
    private final List<IPermission> requestList = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !requestList.contains(permission)) {
            requestList.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        if (permissions != null) {
            for (IPermission each : permissions) {
                permission(each);
            }
        }
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * No manifest check is made here, while the library in debug mode throws when a requested
     * permission is not declared in the manifest.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        split(context, requestList, granted, denied);
        if (interceptor != null) {
            interceptor.onRequestPermissionStart(activity, Collections.unmodifiableList(requestList));
        }
        if (!denied.isEmpty() && activity != null) {
            List<String> names = new ArrayList<>();
            for (IPermission each : denied) {
                for (String name : each.getRequestNames()) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
            if (!names.isEmpty()) {
                ActivityCompat.requestPermissions(activity, names.toArray(new String[0]), REQUEST_CODE);
            }
        }
        if (interceptor != null) {
            interceptor.onRequestPermissionEnd(activity, Collections.unmodifiableList(requestList), granted, denied);
        }
        if (callback != null) {
            callback.onResult(granted, denied);
        }
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission each : permissions) {
            if (!each.isGrantedPermission(context)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsPermission(IPermission permission, String name) {
        return permission != null && permission.getPermissionName().equals(name);
    }

    /** Opens this app's page in the system settings, then answers from the current grant state. */
    public static void startPermissionActivity(Fragment fragment, List<IPermission> permissions,
                                               OnPermissionCallback callback) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
        // The callback runs right after startActivity, before the user comes back from the
        // settings page, while the library answers only on return.
        if (callback != null) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            split(context, permissions, granted, denied);
            callback.onResult(granted, denied);
        }
    }

    private static void split(Context context, List<IPermission> permissions,
                              List<IPermission> granted, List<IPermission> denied) {
        for (IPermission each : permissions) {
            (each.isGrantedPermission(context) ? granted : denied).add(each);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
