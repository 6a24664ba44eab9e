/*
 * Binds the item_common_title_2 layout to a holder with two text views. inflate creates the tree
 * and hands it to bind, which checks tv_num and then tv_title under the root. bind then builds the
 * holder, or throws with the resource name of the first ID it could not find.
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
import cn.telrilix.view.NoPaddingTextView;

public final class ItemCommonTitle2Binding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvNum;

    /**
     * Typed as NoPaddingTextView, so the view under tv_title in the layout must be that class.
     */
    @NonNull
    public final NoPaddingTextView tvTitle;

    public ItemCommonTitle2Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvNum, @NonNull NoPaddingTextView tvTitle) {
        this.root = rootView;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCommonTitle2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
        }

    @NonNull
    public static ItemCommonTitle2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_title_2, parent, false);
        // attachToParent true needs a non-null parent; because the view is added after inflation,
        // the returned binding still wraps the item's own root.
        if (attachToParent) {
        parent.addView(root);
        }
        return bind(root);
        }

    @NonNull
    public static ItemCommonTitle2Binding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
        id = R.id.tv_num;
        TextView tvNum = ViewBindings.findChildViewById(rootView, id);
        if (tvNum == null) {
        break missingId;
        }

        id = R.id.tv_title;
        // Because the target type is NoPaddingTextView, a plain TextView under this ID throws
        // ClassCastException here instead of reaching the missing-view message.
        NoPaddingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
        break missingId;
        }

        return new ItemCommonTitle2Binding((ConstraintLayout) rootView, tvNum, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
