/*
 * Binds the popup_bottom_copy_link layout, a ConstraintLayout root with a HorizontalScrollView, an
 * ImageView and four TextViews. inflate builds the tree from that layout and hands it to bind.
 * bind looks up the six children by id and returns the binding, or throws NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class PopupBottomCopyLinkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from the id hs, so the field name does not match the layout id.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvExpire;

    @NonNull
    public final TextView tvLink;

    /**
     * Views are stored unchanged; bind passes the root already cast to ConstraintLayout.
     */
    public PopupBottomCopyLinkBinding(@NonNull ConstraintLayout root,
            @NonNull HorizontalScrollView scrollView, @NonNull ImageView ivClose,
            @NonNull TextView tv1, @NonNull TextView tvCopy, @NonNull TextView tvExpire,
            @NonNull TextView tvLink) {
        this.root = root;
        this.scrollView = scrollView;
        this.ivClose = ivClose;
        this.tv1 = tv1;
        this.tvCopy = tvCopy;
        this.tvExpire = tvExpire;
        this.tvLink = tvLink;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupBottomCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBottomCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does it when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.popup_bottom_copy_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBottomCopyLinkBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing child can be named in the error.
        int id;
        // Lookups go in the order hs, iv_close, tv_1, tv_copy, tv_expire, tv_link and stop at the
        // first null. Only one missing id is reported, even if several are absent.
        missingId: {
            id = R.id.hs;
            HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.hs);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_1);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_copy);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_expire;
            TextView tvExpire = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_expire);
            if (tvExpire == null) {
                break missingId;
            }

            id = R.id.tv_link;
            TextView tvLink = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_link);
            if (tvLink == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new PopupBottomCopyLinkBinding((ConstraintLayout) rootView, scrollView, ivClose,
                    tv1, tvCopy, tvExpire, tvLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, for example package:id/tv_copy when tv_1 was
        // found but tv_copy was not.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
