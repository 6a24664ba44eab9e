/*
 * Inflates activity_change_grade without a parent and checks for three required children in order:
 * title_bar, confirm_button and recycler_view. The title bar child is wrapped in a
 * LayoutStatusTitleBinding and the other two are kept as found. The first absent id ends inflate
 * with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for activity_change_grade. */
public final class ActivityChangeGradeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityChangeGradeBinding(ConstraintLayout rootView, LayoutStatusTitleBinding titleBar,
            TextView confirmButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangeGradeBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_change_grade, null, false);
        int id;
        // Breaking out of this labeled block skips the return, and id then names the lookup that
        // came back null.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(root, id);
            if (titleBar == null) break missingId;
            id = R.id.confirm_button;
            // The generic lookup is cast to TextView here, so a child of another class fails with
            // ClassCastException rather than with the missing-view message.
            TextView confirmButton = ViewBindings.findChildViewById(root, id);
            if (confirmButton == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) break missingId;
            return new ActivityChangeGradeBinding((ConstraintLayout) root,
                    LayoutStatusTitleBinding.bind(titleBar), confirmButton, recyclerView);
        }
        // Reached only after a break; getResourceName turns the numeric id into a readable
        // package:type/name string.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
