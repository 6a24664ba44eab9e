/*
 * Binds the first-level row of a resources list: a ConstraintLayout root containing two
 * ConstraintLayouts, an expand icon, a title and a plain View. inflate creates the row without
 * attaching it and attaches it only on request. It then calls bind, which looks up five ids in a
 * fixed order. bind throws a NullPointerException with the resource name of the first id not
 * found, and otherwise builds the binding.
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

public final class ResourcesLevel1Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Found under the id cl_1; the field name differs from the id.
     */
    @NonNull
    public final ConstraintLayout clFirst;
    @NonNull
    public final ConstraintLayout clItem;
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as a plain View, so any widget carrying the view_1 id satisfies the lookup.
     */
    @NonNull
    public final View view1;

    public ResourcesLevel1Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFirst, @NonNull ConstraintLayout clItem,
            @NonNull ImageView ivExpand, @NonNull TextView tvTitle, @NonNull View view1) {
        this.rootView = rootView;
        this.clFirst = clFirst;
        this.clItem = clItem;
        this.ivExpand = ivExpand;
        this.tvTitle = tvTitle;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ResourcesLevel1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it without a
     * check.
     */
    public static @NonNull ResourcesLevel1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_resources_level_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is cl_1, cl_item, iv_expand, tv_title, view_1. For example, if cl_item and
     * view_1 are both missing, only cl_item is reported.
     */
    public static @NonNull ResourcesLevel1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_1;
            ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
            if (clFirst == null) {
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

            // Casting the root throws ClassCastException unless the layout's top element is a
            // ConstraintLayout.
            return new ResourcesLevel1Binding((ConstraintLayout) rootView, clFirst, clItem, ivExpand, tvTitle, view1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so id names the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
