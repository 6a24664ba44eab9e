/*
 * Wraps the inflated activity_middle_page layout as a ViewBinding whose root is a
 * ConstraintLayout. Both inflate overloads inflate without attaching, add the view to the parent
 * themselves when asked, and then pass the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.telrilix.R;

/**
 * Binds activity_middle_page, which has no child lookups. main and rootView refer to the same
 * ConstraintLayout.
 */
public final class ActivityMiddlePageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout main;

    public ActivityMiddlePageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ActivityMiddlePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityMiddlePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent, so bind
        // can cast it.
        View root = inflater.inflate(R.layout.activity_middle_page, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityMiddlePageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout main = (ConstraintLayout) rootView;

        return new ActivityMiddlePageBinding((ConstraintLayout) rootView, main);
    }
}
