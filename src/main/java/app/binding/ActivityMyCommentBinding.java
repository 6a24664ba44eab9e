/*
 * Maps the activity_my_comment layout onto typed fields. inflate creates the view tree without a
 * parent and passes its root to bind, which looks up seventeen required children in a fixed order
 * and stops at the first one that is absent. The title bar is wrapped in a
 * LayoutStatusTitleBinding only after every lookup has passed, and the private constructor then
 * builds the binding. A missing child produces a NullPointerException naming its id, and a child
 * or root of the wrong class produces a ClassCastException from the typed assignments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for activity_my_comment. */
public final class ActivityMyCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    /**
     * The three label fields and layoutGoods are held as plain View, so any view class with those
     * ids is accepted.
     */
    @NonNull
    public final View labelContent;
    @NonNull
    public final View labelBook;
    @NonNull
    public final View labelTeacher;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivGoods;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvAppend;
    @NonNull
    public final TextView tvGoodsName;
    /**
     * The RatingBar fields are typed, so a child of a different class with one of the rating ids
     * fails at its lookup in bind.
     */
    @NonNull
    public final RatingBar ratingContent;
    @NonNull
    public final RatingBar ratingBook;
    @NonNull
    public final RatingBar ratingTeacher;
    @NonNull
    public final View layoutGoods;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final RecyclerView rvAppendImages;

    /**
     * Arguments are assigned by position, and the order here must match the call at the end of
     * bind; several neighbours share a type, so a swap would still compile.
     */
    private ActivityMyCommentBinding(ConstraintLayout rootView, LayoutStatusTitleBinding titleBar, View labelContent, View labelBook, View labelTeacher, ImageView ivAvatar, ImageView ivGoods, TextView tvNickname, TextView tvCreateTime, TextView tvContent, TextView tvAppend, TextView tvGoodsName, RatingBar ratingContent, RatingBar ratingBook, RatingBar ratingTeacher, View layoutGoods, RecyclerView rvImages, RecyclerView rvAppendImages) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.labelContent = labelContent;
        this.labelBook = labelBook;
        this.labelTeacher = labelTeacher;
        this.ivAvatar = ivAvatar;
        this.ivGoods = ivGoods;
        this.tvNickname = tvNickname;
        this.tvCreateTime = tvCreateTime;
        this.tvContent = tvContent;
        this.tvAppend = tvAppend;
        this.tvGoodsName = tvGoodsName;
        this.ratingContent = ratingContent;
        this.ratingBook = ratingBook;
        this.ratingTeacher = ratingTeacher;
        this.layoutGoods = layoutGoods;
        this.rvImages = rvImages;
        this.rvAppendImages = rvAppendImages;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // The class has no parent-taking overload; with a null parent the root is returned
        // unattached.
        return bind(inflater.inflate(R.layout.activity_my_comment, null, false));
    }

    @NonNull
    public static ActivityMyCommentBinding bind(@NonNull View rootView) {
        // Set before every lookup so that a break leaves it naming the child that was missing.
        int id;
        // Checks run in declaration order, so the first missing id wins. With both iv_goods and
        // tv_append absent, the message names iv_goods, because it is checked sixth and tv_append
        // tenth.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            // A break skips all later lookups and the return, jumping straight to the exception
            // below.
            if (titleBar == null) break missingId;
            id = R.id.label_content;
            View labelContent = ViewBindings.findChildViewById(rootView, id);
            if (labelContent == null) break missingId;
            id = R.id.label_book;
            View labelBook = ViewBindings.findChildViewById(rootView, id);
            if (labelBook == null) break missingId;
            id = R.id.label_teacher;
            View labelTeacher = ViewBindings.findChildViewById(rootView, id);
            if (labelTeacher == null) break missingId;
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) break missingId;
            id = R.id.iv_goods;
            ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
            if (ivGoods == null) break missingId;
            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) break missingId;
            id = R.id.tv_create_time;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) break missingId;
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;
            id = R.id.tv_append;
            TextView tvAppend = ViewBindings.findChildViewById(rootView, id);
            if (tvAppend == null) break missingId;
            id = R.id.tv_goods_name;
            TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsName == null) break missingId;
            id = R.id.rating_content;
            RatingBar ratingContent = ViewBindings.findChildViewById(rootView, id);
            if (ratingContent == null) break missingId;
            id = R.id.rating_book;
            RatingBar ratingBook = ViewBindings.findChildViewById(rootView, id);
            if (ratingBook == null) break missingId;
            id = R.id.rating_teacher;
            RatingBar ratingTeacher = ViewBindings.findChildViewById(rootView, id);
            if (ratingTeacher == null) break missingId;
            id = R.id.layout_goods;
            View layoutGoods = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoods == null) break missingId;
            id = R.id.rv_images;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) break missingId;
            id = R.id.rv_append_images;
            RecyclerView rvAppendImages = ViewBindings.findChildViewById(rootView, id);
            if (rvAppendImages == null) break missingId;
            // The root cast throws ClassCastException unless the layout root is a
            // ConstraintLayout.
            return new ActivityMyCommentBinding((ConstraintLayout) rootView, LayoutStatusTitleBinding.bind(titleBar), labelContent, labelBook, labelTeacher, ivAvatar, ivGoods, tvNickname, tvCreateTime, tvContent, tvAppend, tvGoodsName, ratingContent, ratingBook, ratingTeacher, layoutGoods, rvImages, rvAppendImages);
        }
        // The resource name, of the form package:id/name, is appended to a fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
