/*
 * Gives typed, final references to the views of the activity_resources_video layout, among them a
 * VideoPlayerDetail, a RecyclerView and a nested toolbar binding. The inflate overloads inflate
 * that layout and hand its root to bind, and bind can also be called on a root that is already
 * inflated. bind looks up 14 child ids in a fixed order and returns an instance only if every one
 * is found. Otherwise it throws a NullPointerException naming the first missing id. rootView and
 * main refer to the same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;
import cn.telrilix.view.video.VideoPlayerDetail;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityResourcesVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clCurrentVideoDetails;
    @NonNull
    public final ImageView ivLook;
    @NonNull
    public final ImageView ivTime;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llList;
    @NonNull
    public final LinearLayout llNum;
    @NonNull
    public final LinearLayout llRight;
    /**
     * Same object as rootView, obtained by casting the root rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout main;
    @NonNull
    public final RecyclerView rvList;
    /**
     * Nested binding over the child with id R.id.toolbar, not a view itself.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;
    @NonNull
    public final TextView tvLook;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvVideoTitle;
    /**
     * bind casts the child found under R.id.video_player to VideoPlayerDetail. A child of another
     * class under that id therefore gives ClassCastException, not the missing-view message.
     */
    @NonNull
    public final VideoPlayerDetail videoPlayer;
    /**
     * Kept as a plain View: bind does no cast for R.id.view_line, so a view of any class under
     * that id is accepted.
     */
    @NonNull
    public final View viewLine;

    public ActivityResourcesVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCurrentVideoDetails, @NonNull ImageView ivLook,
            @NonNull ImageView ivTime, @NonNull LinearLayout llBottom, @NonNull LinearLayout llList,
            @NonNull LinearLayout llNum, @NonNull LinearLayout llRight,
            @NonNull ConstraintLayout main, @NonNull RecyclerView rvList,
            @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvLook, @NonNull TextView tvTime,
            @NonNull TextView tvVideoTitle, @NonNull VideoPlayerDetail videoPlayer,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.clCurrentVideoDetails = clCurrentVideoDetails;
        this.ivLook = ivLook;
        this.ivTime = ivTime;
        this.llBottom = llBottom;
        this.llList = llList;
        this.llNum = llNum;
        this.llRight = llRight;
        this.main = main;
        this.rvList = rvList;
        this.toolbar = toolbar;
        this.tvLook = tvLook;
        this.tvTime = tvTime;
        this.tvVideoTitle = tvVideoTitle;
        this.videoPlayer = videoPlayer;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResourcesVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form: with no parent, the root is inflated without container layout params
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResourcesVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for building the root's layout params; attachToRoot
        // is false, and attaching happens through addView below. That call requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_resources_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResourcesVideoBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned just before its lookup, so a break leaves id naming the view that
        // was not found. For example, if the first six lookups succeed and ll_right is absent, id
        // is R.id.ll_right when the break skips the return. The exception then names the resource
        // ending in id/ll_right. Views later in the order are not looked up at all.
        missingId: {
            id = R.id.cl_current_video_details;
            ConstraintLayout clCurrentVideoDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clCurrentVideoDetails == null) {
                break missingId;
            }

            id = R.id.iv_look;
            ImageView ivLook = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLook == null) {
                break missingId;
            }

            id = R.id.iv_time;
            ImageView ivTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTime == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_list;
            LinearLayout llList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llList == null) {
                break missingId;
            }

            id = R.id.ll_num;
            LinearLayout llNum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNum == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            // This cast runs after seven lookups. A missing earlier child is reported by the
            // NullPointerException below before a wrong root type can raise ClassCastException.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.rv_list;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The toolbar is fetched as a plain View and only then handed to LayoutBaseTitleBinding.bind,
            // after the null check.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any exception thrown by
            // LayoutBaseTitleBinding.bind leaves this method unchanged instead of producing the
            // missing-view message.
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            id = R.id.tv_look;
            TextView tvLook = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLook == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            id = R.id.video_player;
            VideoPlayerDetail videoPlayer = (VideoPlayerDetail) ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; it is the same object already
            // passed as main.
            return new ActivityResourcesVideoBinding((ConstraintLayout) rootView,
                    clCurrentVideoDetails, ivLook, ivTime, llBottom, llList, llNum, llRight, main,
                    rvList, binding_toolbar, tvLook, tvTime, tvVideoTitle, videoPlayer, viewLine);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        // getResourceName gives its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
