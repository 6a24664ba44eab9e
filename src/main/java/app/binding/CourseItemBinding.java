/*
 * Binds the views of item_course_2 into a CourseItemBinding: inflate builds the tree and calls
 * bind, which finds iv_state, tv_state, tv_time, tv_title and view by id in that order and hands
 * them to the constructor. A missing child stops the search and raises a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class CourseItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final NoPaddingTextView tvState;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Holds the child with id R.id.view, not the root; the root is rootView.
     */
    @NonNull
    public final View view;

    public CourseItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivState,
            @NonNull NoPaddingTextView tvState, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull View view) {
        this.rootView = rootView;
        this.ivState = ivState;
        this.tvState = tvState;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView is called on
     * it after inflation.
     */
    @NonNull
    public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so if binding fails, the inflated row is already inside parent.
        return bind(root);
    }

    /**
     * Example: a root missing tv_time passes the iv_state and tv_state checks, then leaves the
     * block with id set to R.id.tv_time. The message names that entry, and tv_title and view are
     * not looked up.
     */
    @NonNull
    public static CourseItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_state;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.tv_state;
            NoPaddingTextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups; any other
            // ViewGroup root fails with ClassCastException.
            return new CourseItemBinding((ConstraintLayout) rootView, ivState, tvState, tvTime,
                    tvTitle, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
