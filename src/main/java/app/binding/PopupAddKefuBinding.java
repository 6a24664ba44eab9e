/*
 * Wraps the popup_add_kefu layout: a ConstraintLayout root with two ImageViews and two TextViews,
 * found under iv_close, iv_code, tv_gowx and tv_title. The inflate overloads build the tree and
 * pass it to bind. bind looks the four children up in that order and stops at the first one
 * missing, throwing with its resource name.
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

/**
 * @noinspection ALL
 */
public final class PopupAddKefuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCode;

    @NonNull
    public final TextView tvGowx;

    @NonNull
    public final TextView tvTitle;

    public PopupAddKefuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivCode, @NonNull TextView tvGowx, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.ivClose = ivClose;
        this.ivCode = ivCode;
        this.tvGowx = tvGowx;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupAddKefuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAddKefuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the inflated view itself. parent only
        // provides layout params unless attachToParent requests the addView below, which throws
        // NullPointerException with a null parent.
        View root = inflater.inflate(R.layout.popup_add_kefu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAddKefuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_code;
            // If iv_close is present but iv_code is not, the break leaves id at iv_code and the
            // lookups after it never run.
            ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCode == null) {
                break missingId;
            }

            id = R.id.tv_gowx;
            TextView tvGowx = ViewBindings.findChildViewById(rootView, id);
            if (tvGowx == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new PopupAddKefuBinding((ConstraintLayout) rootView, ivClose, ivCode, tvGowx,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
