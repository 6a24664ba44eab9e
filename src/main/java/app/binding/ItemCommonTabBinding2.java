/*
 * Binds the item_common_tab layout. inflate creates the view tree and passes its root to bind,
 * which checks for two children by id and returns the typed binding, or throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ItemCommonTabBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clTab;

    @NonNull
    public final View tabView;

    @NonNull
    public final TextView tvTab;

    public ItemCommonTabBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clTab,
            @NonNull View tabView, @NonNull TextView tvTab) {
        this.root = root;
        this.clTab = clTab;
        this.tabView = tabView;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCommonTabBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommonTabBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so when attachToParent is true the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_common_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonTabBinding2 bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing child can be named in the error.
        int id;
        missingId: {
            // clTab is the root view itself, not a lookup, so root and clTab refer to the same
            // ConstraintLayout and no id check is needed for it.
            ConstraintLayout clTab = (ConstraintLayout) rootView;

            id = R.id.tab_view;
            // tabView is kept as a plain View with no cast, so any view type with this id is
            // accepted.
            View tabView = ViewBindings.findChildViewById(rootView, R.id.tab_view);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab);
            if (tvTab == null) {
                break missingId;
            }

            return new ItemCommonTabBinding2((ConstraintLayout) rootView, clTab, tabView, tvTab);
        }
        // Reached only when a lookup returned null, and id then names that view. For example, it
        // names tv_tab if tab_view was found but tv_tab was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
