// Stand-in for Bugly crash reporting (an outside service, not reachable here): settings are
// accepted; nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String id, boolean isDebug) {
    }

    public static void setAppVersion(Context context, String version) {
    }

    public static void setDeviceModel(Context context, String model) {
    }
}
