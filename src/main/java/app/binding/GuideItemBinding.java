/*
 * Binds the guide item layout: a ConstraintLayout root holding two ImageViews, found under iv and
 * iv_bg. Each inflate overload inflates the layout without attaching it, adds the root to parent
 * only when asked, and then hands the root to bind. bind throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class GuideItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Found under the id iv, not under an id named image.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView imageBg;

    public GuideItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull ImageView imageBg) {
        this.rootView = rootView;
        this.image = image;
        this.imageBg = imageBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull GuideItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    public static @NonNull GuideItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull GuideItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new GuideItemBinding((ConstraintLayout) rootView, image, imageBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by a break, so id is always the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
