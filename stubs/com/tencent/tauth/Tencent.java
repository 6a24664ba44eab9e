// Stand-in for the Tencent QQ SDK (not served here): keeps the privacy-consent flag.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
