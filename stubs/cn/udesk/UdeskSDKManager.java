// Stand-in for the Udesk chat SDK (not served here): keeps the last chat request;
// with no chat server, opening the chat shows nothing.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final String TAG = "UdeskSDKManager";
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskConfig lastConfig;
    private String lastSdkToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    /** Records the request; there is no chat server, so no screen opens. */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        lastConfig = config;
        lastSdkToken = sdkToken;
        Log.i(TAG, "chat not available here (no chat server); request for " + sdkToken + " kept");
    }

    public UdeskConfig getUdeskConfig() {
        return lastConfig;
    }

    public String getSdkToken() {
        return lastSdkToken;
    }
}
