/*
 * Reports whether an active network exists and is connected, using the application context from
 * BaseApp.instance.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zy.base_view.base.BaseApp;

public class NetworkUtils2 {
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        // With no active network, getActiveNetworkInfo returns null, which counts as not
        // connected.
        if (ni != null) {
            if (ni.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
