/*
 * Wraps the item_book_2 layout: a ConstraintLayout root with an ImageView and two TextViews, found
 * under the iv, tv_1 and tv_title ids. The inflate overloads build the tree and hand it to bind.
 * bind checks the three children in that order and throws naming the first one missing.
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
public final class ItemBook2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvTitle;

    public ItemBook2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
            @NonNull TextView tv1, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.iv = iv;
        this.tv1 = tv1;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemBook2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBook2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root is what bind receives. parent only shapes
        // its layout params unless attachToParent asks for the addView below, which throws
        // NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.item_book_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBook2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // Checked last, so a layout missing both tv_1 and tv_title reports tv_1.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout, a case the missing-view message does not cover.
            return new ItemBook2Binding((ConstraintLayout) rootView, iv, tv1, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
