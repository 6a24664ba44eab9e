/*
 * Binds the item_resources_list layout, exposing its RecyclerView and name text as typed fields.
 * The inflate overloads create the tree and delegate to bind. bind finds rv_list and then tv_name
 * under the root and builds the binding. If either is absent, bind throws a NullPointerException
 * that names the missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;
import androidx.viewbinding.ViewBindings;
public final class ItemResourcesListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView name;

    /**
     * Stores the references as passed without checks; bind is the route that guarantees they are
     * present.
     */
    public ItemResourcesListBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull RecyclerView list,
                                    @NonNull TextView name) {
        this.rootView = rootView;
        this.list = list;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemResourcesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemResourcesListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates unattached so the layout root is returned. The parent only provides layout
        // params, and manual attachment follows when requested.
        View root = inflater.inflate(R.layout.item_resources_list, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemResourcesListBinding bind(@NonNull View rootView) {
        // Tracks which id is being resolved. For example, if rv_list is found but tv_name is not,
        // id stays R.id.tv_name and the thrown message names it.
        int id;
        missingId:
        {
            id = R.id.rv_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.tv_name;
                TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    // Both views were found at this point. Casting the root throws
                    // ClassCastException unless the layout root is a ConstraintLayout.
                    return new ItemResourcesListBinding((ConstraintLayout) rootView, list, name);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
