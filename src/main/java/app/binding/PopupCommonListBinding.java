/*
 * Binds the popup_common_list layout, exposing its close view and the RecyclerView that shows the
 * list. inflate creates a detached root and passes it to bind, which finds close first and then
 * recycler_view, and fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for popup_common_list. */
public final class PopupCommonListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View close;
    @NonNull
    public final RecyclerView recyclerView;

    private PopupCommonListBinding(ConstraintLayout rootView, View close, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.close = close;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCommonListBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.popup_common_list, null, false));
    }

    @NonNull
    public static PopupCommonListBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the id last looked up: if close exists but recycler_view does
        // not, the message names recycler_view.
        missingId: {
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // The root itself is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException after both children have been found.
            return new PopupCommonListBinding((ConstraintLayout) rootView, close, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
