// Stand-in for the bokecc live UI module (not served here): shows a plain toast.
package com.bokecc.livemodule.view;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private CustomToast() {
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
