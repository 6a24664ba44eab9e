// Stand-in for JPush/JVerification common (not served here): takes the user's data-collection consent.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean granted) {
    }
}
