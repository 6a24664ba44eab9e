/*
 * Asks for Android runtime permissions without touching the activity's own result handler. When
 * any requested permission is missing, a PermissionFragment with no view is added to the
 * activity's fragment manager. It asks for the permissions in onCreate, and when the result
 * arrives it removes itself and reports one combined code. When everything is already granted, the
 * callback runs at once, synchronously, with PERMISSION_GRANTED, so callers get the same Integer
 * either way. The outcome is all-or-nothing: one denied permission makes the whole request report
 * PERMISSION_DENIED.
 */
package cn.telrilix.ui.cc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    // 获取权限当前状态
    public static int getPermissionStatus(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // 检查是否有单个权限
    public static boolean hasPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, while getPermissionStatus goes through
        // ContextCompat; both return PERMISSION_GRANTED for a permission that is held.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // 检查是否有所有权限
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Collects the permissions that are still missing and returns true only when none are; an
        // empty argument list gives true.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (getPermissionStatus(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList.size() == 0;
    }

    // 动态请求单个权限 第三个参数协助回调
    public static void requestPermission(Activity activity, String permission, PermissionCallback<Integer> callback) {
        requestSinglePermission(activity, permission, callback);
    }

    // 动态请求多个权限 第三个参数协助回调
    public static void requestPermissions2(Activity activity, String[] permissions, PermissionCallback<Integer> callback) {
        requestMultiplePermissions(activity, permissions, callback);
    }

    // 动态请求单个权限
    @RequiresApi(Build.VERSION_CODES.M)
    public static void requestSinglePermission(Activity activity, String permission, PermissionCallback<Integer> callback) {
        FragmentManager fm = activity.getFragmentManager();
        if (!hasPermission(activity, permission)) {
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state. The fragment has no tag and no view, so only its lifecycle callbacks
            // matter.
            fm.beginTransaction().add(new PermissionFragment(new String[]{permission}, callback), null).commitAllowingStateLoss();
        } else {
            callback.accept(PackageManager.PERMISSION_GRANTED);
        }
    }

    // 动态请求多个权限
    @RequiresApi(Build.VERSION_CODES.M)
    public static void requestMultiplePermissions(Activity activity, String[] permissions, PermissionCallback<Integer> callback) {
        FragmentManager fm = activity.getFragmentManager();
        if (!hasAllPermissions(activity, permissions)) {
            // The whole array goes to the fragment, so permissions that are already granted are
            // asked for again along with the missing ones.
            fm.beginTransaction().add(new PermissionFragment(permissions, callback), null).commitAllowingStateLoss();
        } else {
            callback.accept(PackageManager.PERMISSION_GRANTED);
        }
    }

    public interface PermissionCallback<T> {
        void accept(T granted);
    }

    // Fragment动态申请权限的执行者，会回调返回结果
    @RequiresApi(Build.VERSION_CODES.M)
    public static class PermissionFragment extends Fragment {
        /**
         * Both fields are nullable because the no-argument constructor leaves them unset.
         */
        @Nullable
        public final String[] permissions;
        @Nullable
        public final PermissionCallback<Integer> callback;

        @SuppressLint("ValidFragment")
        public PermissionFragment(@NonNull String[] permissions, @NonNull PermissionCallback<Integer> callback) {
            this.permissions = permissions;
            this.callback = callback;
        }

        /**
         * Android uses the no-argument constructor when it re-creates a fragment from saved state.
         * With both fields null, onCreate asks for nothing and no callback is reached.
         */
        public PermissionFragment() {
            this.permissions = null;
            this.callback = null;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                // Request code 0 is never compared in onRequestPermissionsResult, because each
                // fragment instance serves exactly one request.
                requestPermissions(permissions, 0);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               @NonNull String[] permissions, @NonNull int[] grantResults) {
            Activity activity = getActivity();
            if (activity != null) {
                // The fragment removes itself before reporting, so it does not stay attached after
                // its single request.
                activity.getFragmentManager().beginTransaction().remove(PermissionFragment.this).commit();
                // Android delivers empty result arrays when a request is interrupted; in that case
                // no callback runs at all.
                if (callback != null && grantResults.length != 0) {
                    boolean success = true;
                    // Example: results {GRANTED, DENIED} stop the loop at the second entry, and
                    // the callback gets PERMISSION_DENIED.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            success = false;
                            break;
                        }
                    }
                    callback.accept(success ? PackageManager.PERMISSION_GRANTED
                            : PackageManager.PERMISSION_DENIED);
                }
            }
        }
    }
}
