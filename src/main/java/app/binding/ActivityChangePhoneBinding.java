/*
 * Gives typed, final references to the views of the activity_change_phone layout, so callers need
 * not look them up by id again. A caller either uses an inflate overload, which inflates that
 * layout and passes its root to bind, or calls bind on a root it already has. bind searches the
 * root for seven child ids in a fixed order. It either returns an instance with every field set or
 * throws a NullPointerException naming the first id it could not find. The root LinearLayout is
 * stored twice, as rootView and as main.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telrilix.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChangePhoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btLogin;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etYzmPhone;
    @NonNull
    public final LinearLayout llYzm;
    /**
     * Same object as rootView: bind gets it by casting the root itself, not by an id lookup.
     */
    @NonNull
    public final LinearLayout main;
    /**
     * A nested binding built by LayoutBaseTitleBinding.bind over the child found under
     * R.id.toolbar. The toolbar's own views are reached through this field.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvPhone;

    public ActivityChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
            @NonNull EditText etCode, @NonNull EditText etYzmPhone, @NonNull LinearLayout llYzm,
            @NonNull LinearLayout main, @NonNull LayoutBaseTitleBinding toolbar,
            @NonNull TextView tvCode, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.btLogin = btLogin;
        this.etCode = etCode;
        this.etYzmPhone = etYzmPhone;
        this.llYzm = llYzm;
        this.main = main;
        this.toolbar = toolbar;
        this.tvCode = tvCode;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached.
     */
    @NonNull
    public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it;
        // attaching is left to the addView below. When attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block leaves it holding the id that
        // was not found. For example, if bt_login is present but et_code is not, id becomes
        // R.id.et_code, the break skips the return, and the exception reports the resource name
        // ending in id/et_code.
        missingId: {
            id = R.id.bt_login;
            Button btLogin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btLogin == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_yzm_phone;
            EditText etYzmPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etYzmPhone == null) {
                break missingId;
            }

            id = R.id.ll_yzm;
            LinearLayout llYzm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llYzm == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, and only after
            // the first four lookups have succeeded.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            id = R.id.tv_code;
            TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            return new ActivityChangePhoneBinding((LinearLayout) rootView, btLogin, etCode,
                    etYzmPhone, llYzm, main, binding_toolbar, tvCode, tvPhone);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
