/*
 * Gives typed, final references to the views of the fragment_exchange2 layout: two inner
 * ConstraintLayouts, two ImageViews, three TextViews and a NoPaddingTextView. The inflate
 * overloads inflate that layout and pass its root to bind, and bind can also be applied to an
 * existing root. bind looks up eight child ids in a fixed order. It returns an instance only when
 * all are found and otherwise throws a NullPointerException naming the first missing id.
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

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentExchange2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clNotice;
    @NonNull
    public final ConstraintLayout clScan;
    @NonNull
    public final ImageView ivExample;
    @NonNull
    public final ImageView ivNotice;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    /**
     * Typed as NoPaddingTextView: bind casts the child under R.id.tv_label to that class. A plain
     * TextView there would give ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final NoPaddingTextView tvLabel;
    @NonNull
    public final TextView tvScan;

    public FragmentExchange2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout clScan,
            @NonNull ImageView ivExample, @NonNull ImageView ivNotice, @NonNull TextView tv1,
            @NonNull TextView tv2, @NonNull NoPaddingTextView tvLabel, @NonNull TextView tvScan) {
        this.rootView = rootView;
        this.clNotice = clNotice;
        this.clScan = clScan;
        this.ivExample = ivExample;
        this.ivNotice = ivNotice;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvLabel = tvLabel;
        this.tvScan = tvScan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExchange2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExchange2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params for the root, and attaching is done by
        // addView below. That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_exchange2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExchange2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming the absent view and later
        // ids are never checked. For example, if cl_notice is found but cl_scan is missing, id is
        // R.id.cl_scan when control jumps past the return. The thrown message then ends in
        // id/cl_scan.
        missingId: {
            id = R.id.cl_notice;
            ConstraintLayout clNotice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clNotice == null) {
                break missingId;
            }

            id = R.id.cl_scan;
            ConstraintLayout clScan = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clScan == null) {
                break missingId;
            }

            id = R.id.iv_example;
            ImageView ivExample = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivExample == null) {
                break missingId;
            }

            id = R.id.iv_notice;
            ImageView ivNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNotice == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_label;
            NoPaddingTextView tvLabel = (NoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_scan;
            TextView tvScan = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. This cast runs only after all eight lookups
            // succeed, so missing children are reported before a wrong root type is.
            return new FragmentExchange2Binding((ConstraintLayout) rootView, clNotice, clScan,
                    ivExample, ivNotice, tv1, tv2, tvLabel, tvScan);
        }
        // Only a break reaches here. getResourceName turns id into its full package:type/entry
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
