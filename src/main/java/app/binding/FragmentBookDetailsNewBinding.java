/*
 * Wraps the fragment_book_details_new layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. It gives typed access to a ConstraintLayout, an ImageView, a RecyclerView, two
 * NoPaddingTextView views and a ViewPager2. The inflate overloads build the tree and pass it to
 * bind, which resolves the children by id in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

/**
 * @noinspection ALL
 */
public final class FragmentBookDetailsNewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns that type and callers need no cast.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout clLook;

    @NonNull
    public final ImageView ivLook;

    @NonNull
    public final RecyclerView rvCard;

    @NonNull
    public final NoPaddingTextView tvLook;

    @NonNull
    public final NoPaddingTextView tvLook1;

    @NonNull
    public final ViewPager2 vpCourse;

    public FragmentBookDetailsNewBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clLook, @NonNull ImageView ivLook,
            @NonNull RecyclerView rvCard, @NonNull NoPaddingTextView tvLook,
            @NonNull NoPaddingTextView tvLook1, @NonNull ViewPager2 vpCourse) {
        this.root = rootView;
        this.clLook = clLook;
        this.ivLook = ivLook;
        this.rvCard = rvCard;
        this.tvLook = tvLook;
        this.tvLook1 = tvLook1;
        this.vpCourse = vpCourse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBookDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root parent-specific layout params
        // without attaching it. The explicit addView below attaches it when asked, and throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_book_details_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookDetailsNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.cl_look;
            ConstraintLayout clLook = ViewBindings.findChildViewById(rootView, id);
            if (clLook == null) {
                break missingId;
            }

            id = R.id.iv_look;
            ImageView ivLook = ViewBindings.findChildViewById(rootView, id);
            if (ivLook == null) {
                break missingId;
            }

            id = R.id.rv_card;
            RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
            if (rvCard == null) {
                break missingId;
            }

            id = R.id.tv_look;
            // The lookup is typed by the assignment target. A view with this id but of another
            // class would fail with ClassCastException rather than take the missing-view path.
            NoPaddingTextView tvLook = ViewBindings.findChildViewById(rootView, id);
            if (tvLook == null) {
                break missingId;
            }

            id = R.id.tv_look_1;
            NoPaddingTextView tvLook1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLook1 == null) {
                break missingId;
            }

            id = R.id.vp_course;
            ViewPager2 vpCourse = ViewBindings.findChildViewById(rootView, id);
            if (vpCourse == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root cast throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new FragmentBookDetailsNewBinding((LinearLayout) rootView, clLook, ivLook,
                    rvCard, tvLook, tvLook1, vpCourse);
        }
        // id holds the failed lookup, for example vp_course when the first five views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
