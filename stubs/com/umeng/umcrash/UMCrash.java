// Stand-in for Umeng APM (not served here): crash-reporting settings kept in memory; nothing is reported.
package com.umeng.umcrash;

public class UMCrash {
    private static boolean killProcessAfterCrash = true;

    public static void enableKillProcessAfterCrash(boolean enable) {
        killProcessAfterCrash = enable;
    }

    public static void generateCustomLog(Throwable throwable, String type) {
    }
}
