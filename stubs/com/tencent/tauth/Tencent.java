// Stand-in for the Tencent QQ SDK (not served here): the privacy-consent flag is accepted; there is
// no QQ client here to use it.
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
