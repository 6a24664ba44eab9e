// Stand-in for JPush/JVerification common (not served here): keeps the user's data-collection consent.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean granted) {
        auth = granted;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
