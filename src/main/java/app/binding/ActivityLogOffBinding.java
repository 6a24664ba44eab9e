/*
 * Holds typed references to the views of the activity_log_off layout so callers do not repeat
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves each
 * required child by id in a fixed order, wraps the included toolbar in its own
 * LayoutBaseTitleBinding, and then builds the binding. It can also be called directly on a tree
 * that is already inflated. If a lookup fails, bind throws a NullPointerException naming the first
 * id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
/**
 * Every field is final and set once by the constructor, so a binding always refers to the views of
 * a single inflated tree.
 */
public final class ActivityLogOffBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox ckbAgree;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView ivLabel;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout llAgree;

    /**
     * This is the same object as rootView, because bind fills both from the one root view cast to
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    /**
     * This is a nested binding for the included title layout rather than a raw View, so its
     * children are reached through toolbar's own fields.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    @NonNull
    public final TextView tvAgain;

    @NonNull
    public final TextView tvLogOff;

    @NonNull
    public final TextView tvAgreement;

    /**
     * Stores the references as given without checking them; bind is the path that ensures none is
     * null.
     */
    public ActivityLogOffBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull CheckBox ckbAgree,
                                 @NonNull ConstraintLayout clBottom,
                                 @NonNull ImageView ivLabel,
                                 @NonNull ImageView ivTop,
                                 @NonNull LinearLayout llAgree,
                                 @NonNull ConstraintLayout mainLayout,
                                 @NonNull LayoutBaseTitleBinding toolbar,
                                 @NonNull TextView tvAgain,
                                 @NonNull TextView tvLogOff,
                                 @NonNull TextView tvAgreement) {
        this.rootView = rootView;
        this.ckbAgree = ckbAgree;
        this.clBottom = clBottom;
        this.ivLabel = ivLabel;
        this.ivTop = ivTop;
        this.llAgree = llAgree;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
        this.tvAgain = tvAgain;
        this.tvLogOff = tvLogOff;
        this.tvAgreement = tvAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and false creates the root without parent layout params and leaves it
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's own root. The
        // parent is still passed so the root gets layout params that suit it.
        View root = inflater.inflate(R.layout.activity_log_off, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogOffBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a check fails, control drops out of the
        // labelled block with id still naming that view, so the error reports the first missing
        // one.
        int id;
        missingId:
        {
            // Lookups run in a fixed order. For example, if ckb_agree is found but cl_bootom is
            // not, id ends as R.id.cl_bootom and the message names that resource.
            id = R.id.ckb_agree;
            CheckBox ckbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (ckbAgree != null) {
                id = R.id.cl_bootom;
                ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clBottom != null) {
                    id = R.id.iv_label;
                    ImageView ivLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivLabel != null) {
                        id = R.id.iv_top;
                        ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivTop != null) {
                            id = R.id.ll_agree;
                            LinearLayout llAgree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llAgree != null) {
                                // The root is not looked up by id but cast directly. A root that
                                // is not a ConstraintLayout makes this cast throw
                                // ClassCastException before the toolbar lookup runs.
                                ConstraintLayout mainLayout = (ConstraintLayout) rootView;

                                id = R.id.toolbar;
                                View toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The included toolbar is handed to LayoutBaseTitleBinding.bind before
                                    // tv_again is looked up, so its own children are resolved
                                    // there, ahead of the remaining checks.
                                    LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

                                    id = R.id.tv_again;
                                    TextView tvAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvAgain != null) {
                                        id = R.id.tv_log_off;
                                        TextView tvLogOff = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvLogOff != null) {
                                            id = R.id.tv_xieyi;
                                            TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvAgreement != null) {
                                                // Reached only when all nine lookups returned a
                                                // view.
                                                return new ActivityLogOffBinding((ConstraintLayout) rootView, ckbAgree, clBottom,
                                                        ivLabel, ivTop, llAgree, mainLayout, binding_toolbar, tvAgain, tvLogOff,
                                                        tvAgreement);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its full resource name (package, type and entry) for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
