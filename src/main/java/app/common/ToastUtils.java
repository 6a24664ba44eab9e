/*
 * Shows centered toasts through DToast with a vertical offset of -60. Every String-only variant,
 * whatever its name, goes through show to the same call with BaseApp.instance, so short, long,
 * error and success toasts look the same.
 */
package app.common;

import android.content.Context;
import android.view.Gravity;

import com.dovar.dtoast.R;
import com.dovar.dtoast.DToast;
import com.zy.base_view.base.BaseApp;

public class ToastUtils {
    public static void showToast(Context mContext, String msg) {
        // The text goes into the view with id tv_content_default from DToast's own resources.
        DToast.make(mContext)
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.CENTER, 0, -60)
                .show();
    }

    /** Shows msg in the middle of the screen, from the running application. */
    public static void show(String msg) {
        showToast(BaseApp.instance, msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
