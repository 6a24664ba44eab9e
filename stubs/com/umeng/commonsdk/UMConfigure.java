// Stand-in for Umeng common (not served here): accepts the app key, channel and log setting;
// nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
