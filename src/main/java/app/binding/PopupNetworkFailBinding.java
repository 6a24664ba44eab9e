/*
 * Wraps the popup_network_fail layout: inflate inflates it and hands the root to bind. bind looks
 * up the image view and the two text views in order and returns them with the root cast to
 * ConstraintLayout. If any lookup returns null, bind throws a NullPointerException naming the
 * first missing id and builds nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class PopupNetworkFailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvFun;

    public PopupNetworkFailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
            @NonNull TextView tv, @NonNull TextView tvFun) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
        this.tvFun = tvFun;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNetworkFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNetworkFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params. Attaching is
        // done by addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_network_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNetworkFailBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_fun;
            TextView tvFun = ViewBindings.findChildViewById(rootView, id);
            if (tvFun == null) {
                break missingId;
            }

            // The root cast comes only after all three lookups succeed, so a wrong root type shows
            // up as ClassCastException, never as the missing-view message.
            return new PopupNetworkFailBinding((ConstraintLayout) rootView, iv, tv, tvFun);
        }
        // For example, with iv and tv present but tv_fun absent, id is R.id.tv_fun here and its
        // full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
