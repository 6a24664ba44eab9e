/*
 * Binds the popup_bottom_text layout to typed fields: several text views, an edit field, an image
 * and two LinearLayout containers. inflate builds the tree and passes it to bind. bind checks
 * seven IDs under the root in a fixed order and either constructs the holder or throws a
 * NullPointerException naming the first missing ID. All fields are final and set once, so a holder
 * keeps the views of the tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class PopupBottomTextBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout root;

    /**
     * A TextView, distinct from the llBottom LinearLayout; their IDs are bottom and ll_bottom.
     */
    @NonNull
    public final TextView bottom;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llEdit;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes views as given, without checks. With several TextView and LinearLayout parameters of
     * the same type, a swapped argument compiles silently, so bind is the path that ties each
     * field to its ID.
     */
    public PopupBottomTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bottom, @NonNull EditText etContent,
            @NonNull ImageView ivClose, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llEdit, @NonNull TextView tvNum,
            @NonNull TextView tvTitle) {
        this.root = rootView;
        this.bottom = bottom;
        this.etContent = etContent;
        this.ivClose = ivClose;
        this.llBottom = llBottom;
        this.llEdit = llEdit;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupBottomTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
        }

    @NonNull
    public static PopupBottomTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the manual addView below keeps the returned root as
        // the layout's own ConstraintLayout.
        View root = inflater.inflate(R.layout.popup_bottom_text, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }
        return bind(root);
        }

    @NonNull
    public static PopupBottomTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
        // Lookups run in this order, so if both bottom and tv_title are missing, the message names
        // bottom.
        id = R.id.bottom;
        TextView bottom = ViewBindings.findChildViewById(rootView, id);
        if (bottom == null) {
        break missingId;
        }

        id = R.id.et_content;
        EditText etContent = ViewBindings.findChildViewById(rootView, id);
        if (etContent == null) {
        break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
        break missingId;
        }

        id = R.id.ll_bottom;
        LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
        if (llBottom == null) {
        break missingId;
        }

        id = R.id.ll_edit;
        LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
        if (llEdit == null) {
        break missingId;
        }

        // tv_num and tv_title are the same ID constants ItemCommonTitle2Binding uses; the search
        // is limited to this rootView's tree, so the two layouts do not interfere.
        id = R.id.tv_num;
        TextView tvNum = ViewBindings.findChildViewById(rootView, id);
        if (tvNum == null) {
        break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
        break missingId;
        }

        // The root cast requires a ConstraintLayout; even after all seven lookups pass, a
        // different root type fails here with ClassCastException.
        return new PopupBottomTextBinding((ConstraintLayout) rootView, bottom, etContent, ivClose, llBottom, llEdit, tvNum, tvTitle);
        }
        // Resolving the name needs the view's Resources; the message carries the full resource
        // name rather than the numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
