/*
 * Binds a fragment layout whose ConstraintLayout root holds a SmartRefreshLayout under refresh and
 * a RecyclerView under rv_list. inflate builds the tree without attaching it, attaches it through
 * addView when asked, and then calls bind. bind resolves both ids in that order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MineBookCourseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The pull-to-refresh container from the SmartRefreshLayout library, found under the refresh
     * id.
     */
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final RecyclerView rvList;

    public MineBookCourseBinding(@NonNull ConstraintLayout rootView,
            @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.refresh = refresh;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull MineBookCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true calls addView on parent directly, so parent must then be non-null.
     */
    public static @NonNull MineBookCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine_book_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the same two lookups as MineCourseBinding.bind; only the layout inflated in inflate
     * differs.
     */
    public static @NonNull MineBookCourseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new MineBookCourseBinding((ConstraintLayout) rootView, refresh, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, with id set to the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
