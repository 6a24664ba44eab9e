/*
 * Wraps the root of the item_course_2_empty layout. No child views are bound by id, so the only
 * reference held is the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

public final class ItemCourse2EmptyBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ItemCourse2EmptyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCourse2EmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCourse2EmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the root. Attaching is done by addView only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_course_2_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCourse2EmptyBinding bind(@NonNull View rootView) {
        // With no child lookups to fail first, this explicit check is what rejects a null root,
        // using the message "rootView". A non-null root that is not a ConstraintLayout fails at
        // the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemCourse2EmptyBinding((ConstraintLayout) rootView);
    }
}
