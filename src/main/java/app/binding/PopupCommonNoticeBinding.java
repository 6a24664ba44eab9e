/*
 * Gives typed, final references to the two ImageView children of the popup_common_notice layout,
 * iv and ivClose, plus its ConstraintLayout root. The inflate overloads inflate that layout and
 * pass its root to bind. bind finds both children by id or throws a NullPointerException naming
 * the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupCommonNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final ImageView ivClose;

    public PopupCommonNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCommonNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCommonNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; attaching is done by addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_common_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCommonNoticeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break names the missing view. If iv is found and
        // iv_close is not, id holds R.id.iv_close when the break skips the return, and the message
        // ends in id/iv_close.
        missingId: {
            id = R.id.iv;
            ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed, so a root of another type gives
            // ClassCastException rather than the missing-view message.
            return new PopupCommonNoticeBinding((ConstraintLayout) rootView, iv, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
