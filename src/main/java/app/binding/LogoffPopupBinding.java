/*
 * Binds the log-off popup layout: a ConstraintLayout root holding two text inputs, three close
 * icons, a LinearLayout row and three TextViews. inflate creates the tree without attaching it,
 * attaches it to parent only when asked, and passes it to bind. bind looks up nine ids one after
 * another and stops at the first that is not found, throwing a NullPointerException with that id's
 * resource name. If all nine are found, it builds the binding. The root itself is not looked up
 * but cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class LogoffPopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etYzmPhone;
    @NonNull
    public final ImageView ivClose;
    /**
     * This field and ivPhoneClose are found under camel-case ids, unlike the snake-case ids used
     * for the other views here.
     */
    @NonNull
    public final ImageView ivCodeClose;
    @NonNull
    public final ImageView ivPhoneClose;
    @NonNull
    public final LinearLayout llYzm;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvLogoff;

    public LogoffPopupBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCode,
            @NonNull EditText etYzmPhone, @NonNull ImageView ivClose,
            @NonNull ImageView ivCodeClose, @NonNull ImageView ivPhoneClose,
            @NonNull LinearLayout llYzm, @NonNull TextView tvCode, @NonNull TextView tvLabel,
            @NonNull TextView tvLogoff) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etYzmPhone = etYzmPhone;
        this.ivClose = ivClose;
        this.ivCodeClose = ivCodeClose;
        this.ivPhoneClose = ivPhoneClose;
        this.llYzm = llYzm;
        this.tvCode = tvCode;
        this.tvLabel = tvLabel;
        this.tvLogoff = tvLogoff;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull LogoffPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation; a true attachToParent with a
     * null parent fails at addView.
     */
    public static @NonNull LogoffPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_logoff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order runs from et_code to tv_logoff. For example, a layout lacking both iv_close and
     * tv_label reports iv_close, because it is checked first.
     */
    public static @NonNull LogoffPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_code;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_yzm_phone;
            EditText etYzmPhone = ViewBindings.findChildViewById(rootView, id);
            if (etYzmPhone == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivCodeClose;
            ImageView ivCodeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivCodeClose == null) {
                break missingId;
            }

            id = R.id.ivPhoneClose;
            ImageView ivPhoneClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneClose == null) {
                break missingId;
            }

            id = R.id.ll_yzm;
            LinearLayout llYzm = ViewBindings.findChildViewById(rootView, id);
            if (llYzm == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_logoff;
            TextView tvLogoff = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoff == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new LogoffPopupBinding((ConstraintLayout) rootView, etCode, etYzmPhone, ivClose,
                    ivCodeClose, ivPhoneClose, llYzm, tvCode, tvLabel, tvLogoff);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the failing id, not its int value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
