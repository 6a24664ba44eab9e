/*
 * Binds the views of layout_caralog_level_2 into a CatalogLevelBinding, either from a fresh
 * inflation or from an existing root. inflate creates the tree and delegates to bind, which looks
 * up each child by id in order and passes them to the constructor for storage. The first id not
 * found stops the lookups and is reported in a NullPointerException carrying its resource name.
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

public final class CatalogLevelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl1;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View view1;

    public CatalogLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl1,
            @NonNull ConstraintLayout clItem, @NonNull ImageView ivExpand, @NonNull TextView tvNum,
            @NonNull TextView tvTitle, @NonNull View view1) {
        this.rootView = rootView;
        this.cl1 = cl1;
        this.clItem = clItem;
        this.ivExpand = ivExpand;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CatalogLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. Passing a parent with false only supplies
     * layout params, which suits a container that attaches children itself, such as RecyclerView.
     */
    @NonNull
    public static CatalogLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout's own root is returned and bound; with attach true,
        // LayoutInflater would return parent instead.
        View root = inflater.inflate(R.layout.layout_caralog_level_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run cl_1, cl_item, iv_expand, tv_num, tv_title, view_1. If iv_expand is absent, id
     * holds R.id.iv_expand when the block is left, and tv_num onward are never searched.
     */
    @NonNull
    public static CatalogLevelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cl_1;
            ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
            if (cl1 == null) {
                break missingId;
            }

            id = R.id.cl_item;
            ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a ViewGroup root that is not a
            // ConstraintLayout fails here with ClassCastException rather than with the
            // missing-view message.
            return new CatalogLevelBinding((ConstraintLayout) rootView, cl1, clItem, ivExpand,
                    tvNum, tvTitle, view1);
        }
        // Resolves the failing id to its resource name for the message, for example
        // <package>:id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
