// Stand-in for Umeng APM (not served here): crash-reporting settings are accepted; nothing is reported.
package com.umeng.umcrash;

public class UMCrash {
    public static void enableKillProcessAfterCrash(boolean enable) {
    }
}
