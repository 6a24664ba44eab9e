package app.common;

import android.content.Context;
import android.view.Gravity;

import com.dovar.dtoast.R;

import app.toast.ToastBuilder;

public class ToastUtils {
    public static void showToast(Context mContext, String msg) {
        ToastBuilder.create(mContext)
                .setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.CENTER, 0, -60)
                .show();
    }
}
