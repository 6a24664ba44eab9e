/*
 * Binds the fragment_course_common layout, whose root ConstraintLayout holds one RecyclerView.
 * inflate creates the tree and passes it to bind, which looks up rv_list and either builds the
 * holder or throws, naming the missing ID.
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

public final class FragmentCourseCommonBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvList;

    public FragmentCourseCommonBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvList) {
        this.root = rootView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCourseCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
        }

    @NonNull
    public static FragmentCourseCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the returned root is the layout's own view, not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_course_common, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }
        return bind(root);
        }

    @NonNull
    public static FragmentCourseCommonBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
        // With a single lookup, a missing-view failure here can only name rv_list.
        id = R.id.rv_list;
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
        break missingId;
        }

        // The unchecked cast requires the layout root to be a ConstraintLayout; anything else
        // throws ClassCastException here, after the lookup has succeeded.
        return new FragmentCourseCommonBinding((ConstraintLayout) rootView, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
