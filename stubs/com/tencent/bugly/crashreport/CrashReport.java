// Stand-in for Bugly crash reporting (an outside service, not reachable here): keeps settings in
// memory; caught exceptions are only printed to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private static String appId;
    private static boolean debug;
    private static String appVersion;
    private static String deviceModel;
    private static String userId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setDeviceModel(Context context, String model) {
        deviceModel = model;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception (not reported)", throwable);
    }
}
