// Stand-in for the cloud log SDK (not served here): the SDK's own console log, written to android.util.Log.
package app.logclient;

import android.util.Log;

public final class AppLog {

    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag == null ? "AppLog" : tag, String.valueOf(msg));
    }
}
