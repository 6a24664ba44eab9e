/*
 * Binds the fragment_mine_course layout: a ConstraintLayout root with a SmartRefreshLayout under
 * refresh and a RecyclerView under rv_list. Both inflate overloads pass the inflated root to bind.
 * bind checks refresh and then rv_list and throws a NullPointerException naming whichever is
 * missing first, so if both are absent only refresh is reported.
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

public final class MineCourseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final RecyclerView rvList;

    public MineCourseBinding(@NonNull ConstraintLayout rootView,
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

    public static @NonNull MineCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only provides layout params to the inflater; attaching is done here, so a true
     * flag with a null parent throws.
     */
    public static @NonNull MineCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable is assigned before each search, so on a break it still names the view that
     * was not found.
     */
    public static @NonNull MineCourseBinding bind(@NonNull View rootView) {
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

            // The root must be a ConstraintLayout; any other type throws ClassCastException here.
            return new MineCourseBinding((ConstraintLayout) rootView, refresh, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName resolves the failing int id into its resource name for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
