/*
 * Static checks on the network that ConnectivityManager reports as active: any network, mobile
 * only, or Wi-Fi only. Each check returns false when the service or the active network is missing.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private NetUtil() {

    }

    /**
     * 检测网络是否可用
     *
     * @param mContext Context of this Application
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cnnt = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cnnt != null) {
            NetworkInfo networkInfo = cnnt.getActiveNetworkInfo();
            // isAvailable is tested rather than isConnected, so a network that is available but
            // still connecting counts as usable.
            return networkInfo != null && networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 手机网络是否可用
     */
    public static boolean isMobileAvailable(Context mContext) {
        ConnectivityManager cnnt = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cnnt != null) {
            NetworkInfo networkInfo = cnnt.getActiveNetworkInfo();
            // Only the active network's type is tested, so this returns false while Wi-Fi is
            // active even if a mobile connection also exists.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable();

        }
        return false;
    }

    /**
     * WIFI是否可用
     */
    public static boolean isWifiAvailable(Context mContext) {
        ConnectivityManager cnnt = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cnnt != null) {
            NetworkInfo networkInfo = cnnt.getActiveNetworkInfo();
            // Mirrors the mobile check: false whenever a non-Wi-Fi network is the active one.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable();

        }
        return false;
    }

}
