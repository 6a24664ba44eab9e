/*
 * Binds the layout_base_title_search layout, a LinearLayout holding an edit field, an image, a
 * text view and a plain view, to typed fields. inflate creates the tree and hands it to bind. bind
 * finds etSearch, iv_back, tvSearch and v_top_line under the root in that order, and throws with
 * the name of the first one missing. The root LinearLayout is exposed twice, as root and as
 * llTitle.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class LayoutBaseTitleSearchBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    /**
     * Same object as root: bind casts the root view instead of searching for a child with this ID.
     */
    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final TextView tvSearch;

    /**
     * Held as a plain View, so callers get only the View API for it without casting.
     */
    @NonNull
    public final View vTopLine;

    public LayoutBaseTitleSearchBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearch, @NonNull ImageView ivBack,
            @NonNull LinearLayout llTitle, @NonNull TextView tvSearch,
            @NonNull View vTopLine) {
        this.root = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.llTitle = llTitle;
        this.tvSearch = tvSearch;
        this.vTopLine = vTopLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBaseTitleSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
        }

    @NonNull
    public static LayoutBaseTitleSearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_base_title_search, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }
        return bind(root);
        }

    @NonNull
    public static LayoutBaseTitleSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
        // The ID constants here mix camelCase and snake_case names; each must match the ID written
        // in the layout exactly, or the lookup returns null.
        id = R.id.etSearch;
        EditText etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch == null) {
        break missingId;
        }

        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
        break missingId;
        }

        // Cast between lookups: a root that is not a LinearLayout throws ClassCastException before
        // tvSearch and v_top_line are checked.
        LinearLayout llTitle = (LinearLayout) rootView;

        id = R.id.tvSearch;
        TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
        if (tvSearch == null) {
        break missingId;
        }

        id = R.id.v_top_line;
        View vTopLine = ViewBindings.findChildViewById(rootView, id);
        if (vTopLine == null) {
        break missingId;
        }

        // rootView fills both the root and llTitle slots, in constructor parameter order.
        return new LayoutBaseTitleSearchBinding((LinearLayout) rootView, etSearch, ivBack, llTitle, tvSearch, vTopLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
