// Stand-in for XXPermissions (not served here): the permissions the app asks for, each checked
// with ContextCompat.checkSelfPermission through the names that stand for it on this SDK
// (e.g. READ_MEDIA_IMAGES below Android 13 is READ_EXTERNAL_STORAGE).
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new RuntimePermission(Manifest.permission.CAMERA, Build.VERSION_CODES.M);
    }

    public static IPermission getRecordAudioPermission() {
        return new RuntimePermission(Manifest.permission.RECORD_AUDIO, Build.VERSION_CODES.M);
    }

    /** Below Android 13 the system has no such permission: it is granted when notifications are on. */
    public static IPermission getPostNotificationsPermission() {
        return new RuntimePermission("android.permission.POST_NOTIFICATIONS", Build.VERSION_CODES.TIRAMISU) {
            @Override
            public boolean isGrantedPermission(Context context) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    return NotificationManagerCompat.from(context).areNotificationsEnabled();
                }
                return super.isGrantedPermission(context);
            }
        };
    }

    /** From Android 13 on, the system grants it no more: it stands for READ_MEDIA_IMAGES and _VIDEO. */
    public static IPermission getReadExternalStoragePermission() {
        return new RuntimePermission(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN) {
            @Override
            public String[] getRequestNames() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                }
                return super.getRequestNames();
            }
        };
    }

    /** Below Android 13 it stands for READ_EXTERNAL_STORAGE. */
    public static IPermission getReadMediaImagesPermission() {
        return new RuntimePermission("android.permission.READ_MEDIA_IMAGES", Build.VERSION_CODES.TIRAMISU,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Below Android 13 it stands for READ_EXTERNAL_STORAGE. */
    public static IPermission getReadMediaVideoPermission() {
        return new RuntimePermission("android.permission.READ_MEDIA_VIDEO", Build.VERSION_CODES.TIRAMISU,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static class RuntimePermission implements IPermission {
        private final String name;
        private final int fromVersion;
        private final String[] olderNames;

        RuntimePermission(String name, int fromVersion, String... olderNames) {
            this.name = name;
            this.fromVersion = fromVersion;
            this.olderNames = olderNames;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public int getFromAndroidVersion() {
            return fromVersion;
        }

        @Override
        public boolean isGrantedPermission(Context context) {
            for (String each : getRequestNames()) {
                if (ContextCompat.checkSelfPermission(context, each) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String[] getRequestNames() {
            return Build.VERSION.SDK_INT >= fromVersion ? new String[]{name} : olderNames;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IPermission && name.equals(((IPermission) other).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
