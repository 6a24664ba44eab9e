/*
 * Binds the popup_activate_course_agree layout: a checkbox, two images, an agreement row, three
 * text views and five plain views. The inflate overloads create the tree and pass it to bind. bind
 * resolves the twelve child ids one after another in a fixed order and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first id that was
 * missing. The fields are final and never change after construction.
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
 * 激活课程协议弹框
 */
public final class PopupActivateCourseAgreeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox ckbAgree;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvLoginAgree;

    @NonNull
    public final TextView tvSubmit;

    /**
     * viewOne through viewFive are typed as plain View, so any widget type with those ids
     * satisfies bind without a cast.
     */
    @NonNull
    public final View viewOne;

    @NonNull
    public final View viewTwo;

    @NonNull
    public final View viewThree;

    @NonNull
    public final View viewFour;

    @NonNull
    public final View viewFive;

    /**
     * Stores the thirteen references as given. Only bind guarantees they are non-null and belong
     * to one tree.
     */
    public PopupActivateCourseAgreeBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull CheckBox ckbAgree,
                                           @NonNull ImageView ivBg,
                                           @NonNull ImageView ivClose,
                                           @NonNull LinearLayout llAgreement,
                                           @NonNull TextView tvFirst,
                                           @NonNull TextView tvLoginAgree,
                                           @NonNull TextView tvSubmit,
                                           @NonNull View viewOne,
                                           @NonNull View viewTwo,
                                           @NonNull View viewThree,
                                           @NonNull View viewFour,
                                           @NonNull View viewFive) {
        this.rootView = rootView;
        this.ckbAgree = ckbAgree;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.llAgreement = llAgreement;
        this.tvFirst = tvFirst;
        this.tvLoginAgree = tvLoginAgree;
        this.tvSubmit = tvSubmit;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupActivateCourseAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached root that has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupActivateCourseAgreeBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is always false, so this returns the layout's own root. A non-null parent
        // still lets the inflater create matching layout params.
        View root = inflater.inflate(R.layout.popup_activate_course_agree, parent, false);
        // Attaching by hand needs a non-null parent; a true flag with a null parent calls addView
        // on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupActivateCourseAgreeBinding bind(@NonNull View rootView) {
        // id always holds the id of the current lookup. When a lookup returns null, the nested ifs
        // fall through to the throw with id unchanged, so the message points at that view.
        int id;
        missingId:
        {
            // The order is fixed: ckb_agree, iv_bg, iv_close, ll_agreement, tv_1, tv_login_agree,
            // tv_submit, then view_1 to view_5. For example, if the first seven are found but
            // view_3 is not, id ends as R.id.view_3.
            id = R.id.ckb_agree;
            CheckBox ckbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (ckbAgree != null) {
                id = R.id.iv_bg;
                ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBg != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivClose != null) {
                        id = R.id.ll_agreement;
                        LinearLayout llAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llAgreement != null) {
                            id = R.id.tv_1;
                            TextView tvFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvFirst != null) {
                                id = R.id.tv_login_agree;
                                TextView tvLoginAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvLoginAgree != null) {
                                    id = R.id.tv_submit;
                                    TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvSubmit != null) {
                                        id = R.id.view_1;
                                        // From here on, the lookups are not cast, because the
                                        // target fields are plain View.
                                        View viewOne = ViewBindings.findChildViewById(rootView, id);
                                        if (viewOne != null) {
                                            id = R.id.view_2;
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
                                                            // Reached only after all twelve lookups succeed. The
                                                            // root cast throws ClassCastException if the layout
                                                            // root is not a ConstraintLayout.
                                                            return new PopupActivateCourseAgreeBinding((ConstraintLayout) rootView,
                                                                    ckbAgree, ivBg, ivClose, llAgreement, tvFirst, tvLoginAgree,
                                                                    tvSubmit, viewOne, viewTwo, viewThree, viewFour, viewFive);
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
        // Resolves the numeric id to its full resource name (package, type and entry) so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
