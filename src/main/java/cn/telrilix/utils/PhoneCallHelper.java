package cn.telrilix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.common.ToastUtils;

public class PhoneCallHelper {
    /** The customer-service hotline, the same number the "mine" page dials. */
    public static final String SERVICE_PHONE = "4000000000";

    /** Opens the dialer with the hotline filled in; the user places the call. */
    public static void call(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
        } catch (Exception e) {
            ToastUtils.show("无法使用拨打电话功能");
        }
    }
}
