/*
 * Gives typed, final references to the views of the layout_caralog_level_3 layout, several of them
 * NoPaddingTextView instances. The inflate overloads inflate that layout and pass its root to
 * bind, and bind can also be called on a root that already exists. bind checks 14 child ids in a
 * fixed order. It returns an instance only if all are found, otherwise throwing a
 * NullPointerException naming the first missing id. The root ConstraintLayout is stored twice, as
 * rootView and as clItem, and viewDivider holds the child whose id is R.id.view_4.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class LayoutCaralogLevel3Binding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same object as rootView; bind takes it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout clItem;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ImageView ivLook;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final ImageView ivShowCurrent;
    @NonNull
    public final ImageView ivState;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final LinearLayout llTry;
    /**
     * Plain View: bind does no cast for R.id.pic_bg, so a view of any class under that id is
     * accepted.
     */
    @NonNull
    public final View picBg;
    @NonNull
    public final TextView tvLast;
    @NonNull
    public final NoPaddingTextView tvLookNum;
    @NonNull
    public final NoPaddingTextView tvStateText;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final NoPaddingTextView tvTitle;
    /**
     * Holds the child found under R.id.view_4; no lookup in bind uses an id matching this field's
     * name.
     */
    @NonNull
    public final View viewDivider;

    public LayoutCaralogLevel3Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull ImageView ivLock, @NonNull ImageView ivLook,
            @NonNull ImageView ivPic, @NonNull ImageView ivShowCurrent,
            @NonNull ImageView ivState, @NonNull LinearLayout llTitle,
            @NonNull LinearLayout llTry, @NonNull View picBg, @NonNull TextView tvLast,
            @NonNull NoPaddingTextView tvLookNum, @NonNull NoPaddingTextView tvStateText,
            @NonNull TextView tvTime, @NonNull NoPaddingTextView tvTitle,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivLock = ivLock;
        this.ivLook = ivLook;
        this.ivPic = ivPic;
        this.ivShowCurrent = ivShowCurrent;
        this.ivState = ivState;
        this.llTitle = llTitle;
        this.llTry = llTry;
        this.picBg = picBg;
        this.tvLast = tvLast;
        this.tvLookNum = tvLookNum;
        this.tvStateText = tvStateText;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCaralogLevel3Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCaralogLevel3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create layout params for the root;
        // attachToRoot is false, and attaching happens through addView below. That call needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_caralog_level_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCaralogLevel3Binding bind(@NonNull View rootView) {
        int id;
        // id is stored before each lookup, so a break leaves it naming the absent child, and later
        // ids are not looked up. For example, if everything up to tv_last is found but tv_look_num
        // is missing, id is R.id.tv_look_num at the break. The message then ends in
        // id/tv_look_num.
        missingId: {
            // This cast runs before any lookup. A root that is not a ConstraintLayout therefore
            // fails with ClassCastException even if every child is present, and before any missing
            // child can be reported.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.iv_lock;
            ImageView ivLock = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.iv_look;
            ImageView ivLook = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivLook == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView ivPic = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.iv_show_current;
            ImageView ivShowCurrent = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivShowCurrent == null) {
                break missingId;
            }

            id = R.id.iv_state;
            ImageView ivState = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_try;
            LinearLayout llTry = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llTry == null) {
                break missingId;
            }

            id = R.id.pic_bg;
            View picBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (picBg == null) {
                break missingId;
            }

            id = R.id.tv_last;
            TextView tvLast = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLast == null) {
                break missingId;
            }

            id = R.id.tv_look_num;
            // The cast to NoPaddingTextView means a child of another class under R.id.tv_look_num
            // gives ClassCastException, not the missing-view message. The same holds for
            // tv_state_text and tv_title.
            NoPaddingTextView tvLookNum = (NoPaddingTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLookNum == null) {
                break missingId;
            }

            id = R.id.tv_state_text;
            NoPaddingTextView tvStateText = (NoPaddingTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvStateText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            NoPaddingTextView tvTitle = (NoPaddingTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_4;
            View view4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // view4 is passed in the viewDivider position, so the constructor stores the
            // R.id.view_4 child in the viewDivider field.
            return new LayoutCaralogLevel3Binding((ConstraintLayout) rootView, clItem, ivLock,
                    ivLook, ivPic, ivShowCurrent, ivState, llTitle, llTry, picBg, tvLast,
                    tvLookNum, tvStateText, tvTime, tvTitle, view4);
        }
        // Reached only through a break. getResourceName converts id to its full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
