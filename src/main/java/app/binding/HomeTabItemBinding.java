/*
 * Binds a home tab item layout: a ConstraintLayout root with an icon found under iv and a title
 * TextView under tv_title. Both inflate overloads route through bind. bind looks up the two ids in
 * that order and throws a NullPointerException naming the first one that is missing.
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

public final class HomeTabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Looked up under iv, the same id name GuideItemBinding uses; each search is limited to the
     * given root, so the two layouts do not interfere.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvTitle;

    public HomeTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching happens through addView,
     * so passing true with a null parent throws.
     */
    public static @NonNull HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull HomeTabItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new HomeTabItemBinding((ConstraintLayout) rootView, icon, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If iv is missing, the message names iv even when tv_title is also absent, because the
        // lookups stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
