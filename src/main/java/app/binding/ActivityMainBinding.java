/*
 * Wraps the activity_main layout in typed references to its root ConstraintLayout, a
 * FragmentContainerView and a RecyclerView. The inflate overloads build the view tree and pass it
 * to bind. bind resolves each child by id and either returns a filled binding or throws, naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * @noinspection ALL
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FragmentContainerView fcvContent;

    @NonNull
    public final RecyclerView rvTab;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fcvContent, @NonNull RecyclerView rvTab) {
        this.root = rootView;
        this.fcvContent = fcvContent;
        this.rvTab = rvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated root itself is returned and parent only supplies
        // its layout params. Attaching is done by hand below, and a true flag with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.fcv_content;
            FragmentContainerView fcvContent = ViewBindings.findChildViewById(rootView, id);
            if (fcvContent == null) {
                break missingId;
            }

            id = R.id.rv_tab;
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, fcvContent, rvTab);
        }
        // Only reachable by a break, so id still holds the failed lookup. For example, it names
        // rv_tab when fcv_content was found but rv_tab was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
