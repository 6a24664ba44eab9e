/*
 * A modal loading dialog whose content is inflated in onCreate, so the layout is built on the
 * first show rather than at construction.
 */
package cn.telrilix.view.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.telrilix.R;

public class LoadingDialog extends Dialog {

    public Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        setContentView(view);
        // Taps outside the dialog do not close it, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
