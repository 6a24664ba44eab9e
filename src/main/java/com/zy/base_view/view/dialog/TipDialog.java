package com.zy.base_view.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box in the middle of the screen: a spinner for the loading type, and a message
 * under it. The views are built in code.
 */
public class TipDialog extends Dialog {
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public TipDialog create() {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth((int) (120 * density));
            int padding = (int) (16 * density);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(12 * density);
            box.setBackground(background);

            if (iconType == ICON_TYPE_LOADING) {
                ProgressBar progressBar = new ProgressBar(context);
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
                int size = (int) (36 * density);
                box.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView textView = new TextView(context);
                textView.setText(message);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (box.getChildCount() > 0) {
                    params.topMargin = (int) (10 * density);
                }
                box.addView(textView, params);
            }

            TipDialog dialog = new TipDialog(context);
            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
            return dialog;
        }
    }
}
