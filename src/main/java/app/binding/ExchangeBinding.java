/*
 * Gives typed access to the views of fragment_exchange1, including the etCode EditText and the
 * text views around it. inflate creates the tree and passes the root to bind. bind searches for
 * each child by id in declaration order. It stops at the first one that is absent and throws a
 * NullPointerException with that view's resource name; otherwise it passes every view to the
 * constructor, which only stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ExchangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEt;

    @NonNull
    public final ConstraintLayout clNotice;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tvExchangeCode;

    @NonNull
    public final NoPaddingTextView tvLabel;

    /**
     * Parameters arrive in the order bind finds them. tv1, tv2, tv3 and tvExchangeCode are all
     * TextView, so swapping them at a call site compiles but binds the wrong views.
     */
    public ExchangeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEt,
            @NonNull ConstraintLayout clNotice, @NonNull EditText etCode,
            @NonNull ImageView ivNotice, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull TextView tvExchangeCode,
            @NonNull NoPaddingTextView tvLabel) {
        this.rootView = rootView;
        this.clEt = clEt;
        this.clNotice = clNotice;
        this.etCode = etCode;
        this.ivNotice = ivNotice;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvExchangeCode = tvExchangeCode;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies layout params for the root even without attaching; attachToParent
     * true with a null parent fails at parent.addView.
     */
    @NonNull
    public static ExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call returns the layout root itself rather than parent, which is
        // the view bind must receive.
        View root = inflater.inflate(R.layout.fragment_exchange1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if tv_2 is missing, cl_et through tv_1 are found, id is R.id.tv_2 when the block is
     * left, and tv_3, tv_exchange_code and tv_label are never searched.
     */
    @NonNull
    public static ExchangeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cl_et;
            ConstraintLayout clEt = ViewBindings.findChildViewById(rootView, id);
            if (clEt == null) {
                break missingId;
            }

            id = R.id.cl_notice;
            ConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
            if (clNotice == null) {
                break missingId;
            }

            id = R.id.et_code;
            // findChildViewById is generic, so if the layout held another view type under et_code,
            // the mismatch would surface as a ClassCastException at this assignment rather than as
            // a missing view.
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.iv_notice;
            ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
            if (ivNotice == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv_exchange_code;
            TextView tvExchangeCode = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeCode == null) {
                break missingId;
            }

            id = R.id.tv_label;
            NoPaddingTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is cast last, after every child has been found.
            return new ExchangeBinding((ConstraintLayout) rootView, clEt, clNotice, etCode,
                    ivNotice, tv1, tv2, tv3, tvExchangeCode, tvLabel);
        }
        // getResourceName yields package:type/entry, for example <package>:id/tv_2, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
