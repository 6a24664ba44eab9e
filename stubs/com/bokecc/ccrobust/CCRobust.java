// Stand-in for the bokecc hot-patch library (not served here): there is no patch server, so every load reports a failed, empty patch list.
package com.bokecc.ccrobust;

import android.content.Context;

import java.util.Collections;

public class CCRobust {

    private CCRobust() {
    }

    public static void loadPatch(Context context, String patchPackage, String hostPackage, String version,
                                 boolean firstOption, boolean secondOption, CCRobustCallBack callBack) {
        if (callBack != null) {
            callBack.onPatchListFetched(false, true, Collections.emptyList());
        }
    }
}
