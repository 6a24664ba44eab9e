/*
 * Binds activity_resources_list. inflate creates the tree and calls bind, which casts the root,
 * finds rv_list, rv_tab and toolbar by id, and wraps toolbar in a LayoutBaseTitleBinding before
 * calling the constructor. The first id not found is turned into its resource name and thrown as a
 * NullPointerException.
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

/**
 * Holds typed references to the views of activity_resources_list. main is the root itself, and
 * toolbar is a nested LayoutBaseTitleBinding rather than a plain View.
 */
public final class ResourcesListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final RecyclerView rvTab;

    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    /**
     * Stores the references without checks; bind passes the same cast root for both rootView and
     * main.
     */
    public ResourcesListBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
            @NonNull RecyclerView rvList, @NonNull RecyclerView rvTab,
            @NonNull LayoutBaseTitleBinding toolbar) {
        this.rootView = rootView;
        this.main = main;
        this.rvList = rvList;
        this.rvTab = rvTab;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResourcesListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResourcesListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout's root is returned and bound; attaching is done
        // separately below when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_resources_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResourcesListBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child exists. id is still unassigned here,
            // which compiles because no break can be reached before the first assignment.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rv_tab;
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            // Only the presence of the toolbar view is checked here; typing its children is left
            // to LayoutBaseTitleBinding.bind on the next line.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            return new ResourcesListBinding2((ConstraintLayout) rootView, main, rvList, rvTab,
                    binding_toolbar);
        }
        // Example: with rv_list present and rv_tab absent, id is R.id.rv_tab and the message ends
        // with <package>:id/rv_tab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
