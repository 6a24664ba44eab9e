/*
 * Builds the tip box. Builder collects an icon type and a message, and create() inflates
 * dialog_tip, shows or hides the spinner and the text, and puts the view in a TipDialog styled
 * with custom_dialog. create() does not show the dialog; the caller does.
 */
package com.zy.base_view.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.telrilix.R;

/**
 * A small dark box in the middle of the screen (dialog_tip): a spinner for the loading type, and
 * a message under it.
 */
public class TipDialog extends Dialog {
    /**
     * Icon types for setIconType; any value other than ICON_TYPE_LOADING hides the spinner, the
     * same as ICON_TYPE_NOTHING.
     */
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;

    public TipDialog(Context context) {
        super(context, R.style.custom_dialog);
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
            // Inflated without a parent, so setContentView decides the root's size in the dialog
            // window.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            view.findViewById(R.id.pb_tip).setVisibility(iconType == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
            TextView text = view.findViewById(R.id.tv_tip);
            text.setText(message);
            // A null or empty message hides the text view, so a loading tip without a message
            // shows only the spinner.
            text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            TipDialog dialog = new TipDialog(context);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
