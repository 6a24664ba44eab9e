// Stand-in for the Umeng APM crash core (not served here): keeps the custom crash info in memory.
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();

    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void updateCustomInfo(Bundle info) {
        if (info != null) {
            customInfo.putAll(info);
        }
    }
}
