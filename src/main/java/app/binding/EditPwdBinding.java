/*
 * Inflates or wraps the password-editing screen layout and resolves its views into final fields,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind, which checks
 * each required id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The root must be a LinearLayout, because bind casts it.
 * The nested toolbar is resolved through LayoutBaseTitleBinding.bind, so that binding checks its
 * own child views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class EditPwdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btRegister;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ImageView ivShowPwd;
    @NonNull
    public final LinearLayout llYzm;
    /**
     * Same object as rootView: bind fills both from one cast of the root, so main is never looked
     * up by id.
     */
    @NonNull
    public final LinearLayout main;
    /**
     * Holds a nested binding rather than a raw View; its root is the view found under the toolbar
     * id.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvPwdNotice;

    public EditPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister,
            @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPwd,
            @NonNull ImageView ivShowPwd, @NonNull LinearLayout llYzm,
            @NonNull LinearLayout main, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvCode,
            @NonNull TextView tvPwdNotice) {
        this.rootView = rootView;
        this.btRegister = btRegister;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ivShowPwd = ivShowPwd;
        this.llYzm = llYzm;
        this.main = main;
        this.toolbar = toolbar;
        this.tvCode = tvCode;
        this.tvPwdNotice = tvPwdNotice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a container.
     */
    public static @NonNull EditPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater lets parent supply layout params while the attach happens here
     * through addView, so attachToParent true needs a non-null parent or addView throws.
     */
    public static @NonNull EditPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching, so a break out of the labelled block
     * carries the failing id. Lookups run in declaration order, so if both bt_register and tv_code
     * are missing, only bt_register is reported.
     */
    public static @NonNull EditPwdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bt_register;
            Button btRegister = ViewBindings.findChildViewById(rootView, id);
            if (btRegister == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.iv_show_pwd;
            ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivShowPwd == null) {
                break missingId;
            }

            id = R.id.ll_yzm;
            LinearLayout llYzm = ViewBindings.findChildViewById(rootView, id);
            if (llYzm == null) {
                break missingId;
            }

            // No lookup here: the root itself becomes main, and a root that is not a LinearLayout
            // throws ClassCastException.
            LinearLayout main = (LinearLayout) rootView;

            // The toolbar id is looked up as a plain View and then passed to LayoutBaseTitleBinding.bind.
            // That is why the field type is LayoutBaseTitleBinding.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_pwd_notice;
            TextView tvPwdNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdNotice == null) {
                break missingId;
            }

            return new EditPwdBinding((LinearLayout) rootView, btRegister, etCode, etPhone, etPwd,
                    ivShowPwd, llYzm, main, binding_toolbar, tvCode, tvPwdNotice);
        }
        // id holds the lookup that failed. Failures inside LayoutBaseTitleBinding.bind do not pass through
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        // The message uses the resource name from getResourceName rather than the int id, so a
        // missing et_pwd is reported by its name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
