/*
 * Binds the second-level row of a resources list: a ConstraintLayout root that is also exposed as
 * clItem, plus three TextViews under tv_content, tv_last and tv_num. inflate produces the row
 * without attaching it, attaches it on request, and passes it to bind. bind throws a
 * NullPointerException naming the first of the three text ids it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ResourcesLevel2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same object as rootView: bind takes it from the root by a cast, so no id lookup backs this
     * field.
     */
    @NonNull
    public final ConstraintLayout clItem;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvLast;
    @NonNull
    public final TextView tvNum;

    public ResourcesLevel2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull TextView tvContent, @NonNull TextView tvLast,
            @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.tvContent = tvContent;
        this.tvLast = tvLast;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ResourcesLevel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params; a true attachToParent with a null parent throws at
     * addView.
     */
    public static @NonNull ResourcesLevel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_resources_level_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only three ids are looked up, so clItem can never lead to the missing-id path.
     */
    public static @NonNull ResourcesLevel2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of the wrong type throws
            // ClassCastException before any id is checked.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_last;
            TextView tvLast = ViewBindings.findChildViewById(rootView, id);
            if (tvLast == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            return new ResourcesLevel2Binding((ConstraintLayout) rootView, clItem, tvContent, tvLast, tvNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failing id is turned into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
