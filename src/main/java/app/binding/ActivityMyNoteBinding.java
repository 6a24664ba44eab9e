/*
 * Binds the activity_my_note layout. inflate creates the tree with no parent and hands the root to
 * bind, which finds title_bar, bottom_bar and recycler_view in that order. The two included
 * layouts are wrapped in their own bindings, LayoutStatusTitleBinding and
 * LayoutMyNoteBottomBinding, only in the final return, after all three lookups have succeeded.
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

/** Binding for activity_my_note. */
public final class ActivityMyNoteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    @NonNull
    public final LayoutMyNoteBottomBinding bottomBar;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityMyNoteBinding(ConstraintLayout rootView, LayoutStatusTitleBinding titleBar, LayoutMyNoteBottomBinding bottomBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_my_note, null, false));
    }

    @NonNull
    public static ActivityMyNoteBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the failing lookup, which feeds the message below.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.bottom_bar;
            // Kept as a plain View because it is the root of an included layout, bound separately
            // in the return.
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // The root cast throws ClassCastException if the root is not a ConstraintLayout; the
            // nested bind calls run in argument order, title bar first.
            return new ActivityMyNoteBinding((ConstraintLayout) rootView, LayoutStatusTitleBinding.bind(titleBar), LayoutMyNoteBottomBinding.bind(bottomBar), recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
