/*
 * Binds the popup_activate_course layout: a centre container, a code input, three images, a
 * NoPaddingTextView label, a submit text and five plain views. The inflate overloads build the
 * tree and pass it to bind. bind checks twelve child ids in a fixed order and returns a binding
 * only if every one resolves. Otherwise it throws a NullPointerException naming the first id that
 * returned null.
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

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
/**
 * 激活课程弹框
 */
public final class PopupActivateCourseBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clCenter;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivEditBg;

    /**
     * This is typed as NoPaddingTextView, so the view with id tv_label must be of that class, or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final NoPaddingTextView tvLabel;

    @NonNull
    public final TextView tvSubmit;

    /**
     * These five fields are plain View, so bind accepts any widget type for view_2 to view_6.
     */
    @NonNull
    public final View viewTwo;

    @NonNull
    public final View viewThree;

    @NonNull
    public final View viewFour;

    @NonNull
    public final View viewFive;

    @NonNull
    public final View viewSix;

    /**
     * Stores all thirteen references unchanged. The constructor performs no checks; that guarantee
     * comes from bind.
     */
    public PopupActivateCourseBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clCenter,
                                      @NonNull EditText etCode,
                                      @NonNull ImageView ivBg,
                                      @NonNull ImageView ivClose,
                                      @NonNull ImageView ivEditBg,
                                      @NonNull NoPaddingTextView tvLabel,
                                      @NonNull TextView tvSubmit,
                                      @NonNull View viewTwo,
                                      @NonNull View viewThree,
                                      @NonNull View viewFour,
                                      @NonNull View viewFive,
                                      @NonNull View viewSix) {
        this.rootView = rootView;
        this.clCenter = clCenter;
        this.etCode = etCode;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivEditBg = ivEditBg;
        this.tvLabel = tvLabel;
        this.tvSubmit = tvSubmit;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewSix = viewSix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupActivateCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and false produces a root that is not attached and has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupActivateCourseBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The root is never attached by the inflater, so the view returned is the layout root. The
        // parent only guides layout params.
        View root = inflater.inflate(R.layout.popup_activate_course, parent, false);
        // attachToParent true requires a non-null parent, because addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupActivateCourseBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. Falling out of the labelled block leaves it set to
        // the first id that failed.
        int id;
        missingId:
        {
            // The lookup order is cl_center, et_code, iv_bg, iv_close, iv_edit_bg, tv_label,
            // tv_submit, then view_2 to view_6. For example, if et_code is missing, id stays
            // R.id.et_code and no later id is tried.
            id = R.id.cl_center;
            ConstraintLayout clCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clCenter != null) {
                id = R.id.et_code;
                EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etCode != null) {
                    id = R.id.iv_bg;
                    ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivBg != null) {
                        id = R.id.iv_close;
                        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivClose != null) {
                            id = R.id.iv_edit_bg;
                            ImageView ivEditBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivEditBg != null) {
                                id = R.id.tv_label;
                                NoPaddingTextView tvLabel = (NoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvLabel != null) {
                                    id = R.id.tv_submit;
                                    TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvSubmit != null) {
                                        id = R.id.view_2;
                                        // From view_2 on, no cast is applied, because the fields
                                        // are plain View.
                                        View viewTwo = ViewBindings.findChildViewById(rootView, id);
                                        if (viewTwo != null) {
                                            id = R.id.view_3;
                                            View viewThree = ViewBindings.findChildViewById(rootView, id);
                                            if (viewThree != null) {
                                                id = R.id.view_4;
                                                View viewFour = ViewBindings.findChildViewById(rootView, id);
                                                if (viewFour != null) {
                                                    id = R.id.view_5;
                                                    View viewFive = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewFive != null) {
                                                        id = R.id.view_6;
                                                        View viewSix = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewSix != null) {
                                                            // Reached only when all twelve views were found. The
                                                            // root must be a ConstraintLayout, or this cast
                                                            // throws.
                                                            return new PopupActivateCourseBinding((ConstraintLayout) rootView, clCenter,
                                                                    etCode, ivBg, ivClose, ivEditBg, tvLabel, tvSubmit, viewTwo,
                                                                    viewThree, viewFour, viewFive, viewSix);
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
                }
            }
        }
        // Turns the numeric id into its full resource name (package, type and entry) for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
