/*
 * Checks whether a Context can still be used by testing the Activity behind it for finishing or
 * destroyed state. A bare Activity is checked directly, and a ContextWrapper is checked only when
 * its base context is an Activity. Any other Context counts as usable.
 */
package cn.telrilix.view.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityStateHelper {
    public static boolean isContextUsable(Context context) {
        boolean isUsable = true;
        if (context instanceof Activity) {
            isUsable = !isActivityGone((Activity) context);
        } else if (context instanceof ContextWrapper){
            ContextWrapper contextWrapper = (ContextWrapper)context;
            // Only one wrapper level is unwrapped, so an Activity nested deeper is not found and
            // the context counts as usable.
            if (contextWrapper.getBaseContext() != null && contextWrapper.getBaseContext() instanceof Activity) {
                isUsable = !isActivityGone((Activity) contextWrapper.getBaseContext());
            }
        }
        return isUsable;
    }
    static public boolean isActivityGone(Activity activity)
    {
        // A null Activity counts as gone, so callers treat it as unusable.
        boolean ret = true;
        if (activity != null)
        {
            if (!activity.isFinishing() && !activity.isDestroyed())
            {
                ret = false;
            }
        }
        return ret;
    }
}
