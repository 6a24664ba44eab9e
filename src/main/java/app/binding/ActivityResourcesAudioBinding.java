/*
 * Binds the activity_resources_audio layout to typed, final fields. inflate creates the view tree
 * and hands it to bind. bind looks up each required child by ID in a fixed order and either builds
 * the holder or throws, naming the first ID it could not find. The included toolbar is wrapped in
 * its own nested binding. getRoot returns the top ConstraintLayout, and the holder keeps no other
 * state and does no view work itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ActivityResourcesAudioBinding implements ViewBinding {
    
    /**
     * Top view of the inflated tree; it is the same object as main, since bind passes rootView for
     * both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clCenter;

    @NonNull
    public final ConstraintLayout clNoSubtitles;

    @NonNull
    public final ImageView ivGoLeft;

    @NonNull
    public final ImageView ivGoRight;

    @NonNull
    public final ImageView ivList;

    @NonNull
    public final ImageView ivNsBg1;

    @NonNull
    public final ImageView ivNsBg2;

    @NonNull
    public final ImageView ivNsBg3;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivSort;

    @NonNull
    public final ImageView ivTime;

    /**
     * Held as a plain View, so only the View API is available without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llList;

    @NonNull
    public final LinearLayout llSort;

    @NonNull
    public final LinearLayout llSpeed;

    @NonNull
    public final LinearLayout llTime;

    /**
     * Not looked up by ID: bind casts rootView itself, so main and root refer to the same
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SeekBar progress;

    /**
     * Nothing in this class sets an adapter or layout manager on it; the caller must do that
     * before it can show rows.
     */
    @NonNull
    public final RecyclerView rvSubtitles;

    /**
     * This is a nested binding for the included toolbar layout, not a raw View, so its children
     * are reached through LayoutBaseTitleBinding's own fields.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    @NonNull
    public final TextView tvAudioName;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvSpeed1;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * Stores the given views as they are, with no checks; bind is the path that ensures each one
     * came from the layout, so building the holder directly skips that.
     */
    public ActivityResourcesAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom,
            @NonNull ConstraintLayout clCenter,
            @NonNull ConstraintLayout clNoSubtitles,
            @NonNull ImageView ivGoLeft,
            @NonNull ImageView ivGoRight, @NonNull ImageView ivList,
            @NonNull ImageView ivNsBg1, @NonNull ImageView ivNsBg2,
            @NonNull ImageView ivNsBg3, @NonNull ImageView ivPlay,
            @NonNull ImageView ivSort, @NonNull ImageView ivTime,
            @NonNull View line, @NonNull LinearLayout llList,
            @NonNull LinearLayout llSort, @NonNull LinearLayout llSpeed,
            @NonNull LinearLayout llTime, @NonNull ConstraintLayout main,
            @NonNull SeekBar progress, @NonNull RecyclerView rvSubtitles,
            @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvAudioName,
            @NonNull TextView tvCurrentTime, @NonNull TextView tvSort,
            @NonNull TextView tvSpeed, @NonNull TextView tvSpeed1,
            @NonNull TextView tvTime, @NonNull TextView tvTotalTime) {
        this.root = rootView;
        this.clBottom = clBottom;
        this.clCenter = clCenter;
        this.clNoSubtitles = clNoSubtitles;
        this.ivGoLeft = ivGoLeft;
        this.ivGoRight = ivGoRight;
        this.ivList = ivList;
        this.ivNsBg1 = ivNsBg1;
        this.ivNsBg2 = ivNsBg2;
        this.ivNsBg3 = ivNsBg3;
        this.ivPlay = ivPlay;
        this.ivSort = ivSort;
        this.ivTime = ivTime;
        this.line = line;
        this.llList = llList;
        this.llSort = llSort;
        this.llSpeed = llSpeed;
        this.llTime = llTime;
        this.main = main;
        this.progress = progress;
        this.rvSubtitles = rvSubtitles;
        this.toolbar = toolbar;
        this.tvAudioName = tvAudioName;
        this.tvCurrentTime = tvCurrentTime;
        this.tvSort = tvSort;
        this.tvSpeed = tvSpeed;
        this.tvSpeed1 = tvSpeed1;
        this.tvTime = tvTime;
        this.tvTotalTime = tvTotalTime;
    }

    /**
     * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers can use
     * layout-specific API without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static ActivityResourcesAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
        }

    @NonNull
    public static ActivityResourcesAudioBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always done with attach false, and attaching happens by hand below. The
        // returned view is therefore the layout root rather than the parent, while passing parent
        // still lets the inflater build layout params that fit that container.
        View root = inflater.inflate(R.layout.activity_resources_audio, parent, false);
        // With attachToParent true the parent must be non-null, since it is dereferenced here.
        if (attachToParent) {
        parent.addView(root);
        }
        return bind(root);
        }

    @NonNull
    public static ActivityResourcesAudioBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and control breaks out it still
        // holds the ID of the view that was missing.
        int id;
        // Breaking out of this labelled block skips the construction at its end and falls through
        // to the throw; completing the block returns instead, so the throw is reached just by a
        // break.
        missingId:
        {
        id = R.id.cl_bottom;
        // findChildViewById returns null when no matching view is found under rootView. Its type
        // comes from the assignment target, so a view of another class under this ID fails with
        // ClassCastException rather than null.
        ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
        if (clBottom == null) {
        break missingId;
        }

        id = R.id.cl_center;
        ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
        if (clCenter == null) {
        break missingId;
        }

        id = R.id.cl_no_subtitles;
        ConstraintLayout clNoSubtitles = ViewBindings.findChildViewById(rootView, id);
        if (clNoSubtitles == null) {
        break missingId;
        }

        id = R.id.iv_go_left;
        ImageView ivGoLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivGoLeft == null) {
        break missingId;
        }

        id = R.id.iv_go_right;
        ImageView ivGoRight = ViewBindings.findChildViewById(rootView, id);
        if (ivGoRight == null) {
        break missingId;
        }

        id = R.id.iv_list;
        ImageView ivList = ViewBindings.findChildViewById(rootView, id);
        if (ivList == null) {
        break missingId;
        }

        id = R.id.iv_ns_bg_1;
        ImageView ivNsBg1 = ViewBindings.findChildViewById(rootView, id);
        if (ivNsBg1 == null) {
        break missingId;
        }

        id = R.id.iv_ns_bg_2;
        ImageView ivNsBg2 = ViewBindings.findChildViewById(rootView, id);
        if (ivNsBg2 == null) {
        break missingId;
        }

        id = R.id.iv_ns_bg_3;
        ImageView ivNsBg3 = ViewBindings.findChildViewById(rootView, id);
        if (ivNsBg3 == null) {
        break missingId;
        }

        id = R.id.iv_play;
        ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivPlay == null) {
        break missingId;
        }

        id = R.id.iv_sort;
        ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
        if (ivSort == null) {
        break missingId;
        }

        id = R.id.iv_time;
        ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
        if (ivTime == null) {
        break missingId;
        }

        id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
        break missingId;
        }

        id = R.id.ll_list;
        LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
        if (llList == null) {
        break missingId;
        }

        id = R.id.ll_sort;
        LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
        if (llSort == null) {
        break missingId;
        }

        id = R.id.ll_speed;
        LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
        if (llSpeed == null) {
        break missingId;
        }

        id = R.id.ll_time;
        LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
        if (llTime == null) {
        break missingId;
        }

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and it
        // runs before the remaining lookups, so it can preempt a missing-ID report for views
        // checked after it.
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.progress;
        SeekBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
        break missingId;
        }

        id = R.id.rv_subtitles;
        RecyclerView rvSubtitles = ViewBindings.findChildViewById(rootView, id);
        if (rvSubtitles == null) {
        break missingId;
        }

        // The included toolbar is found as a plain View first and then bound separately, so its
        // own children are checked by LayoutBaseTitleBinding rather than here.
        id = R.id.toolbar;
        View toolbar_ = ViewBindings.findChildViewById(rootView, id);
        if (toolbar_ == null) {
        break missingId;
        }
         // Any exception from LayoutBaseTitleBinding.bind propagates unchanged and does not go through the
         // missing-view message below.
         LayoutBaseTitleBinding toolbar = LayoutBaseTitleBinding.bind(toolbar_);

        id = R.id.tv_audio_name;
        TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
        if (tvAudioName == null) {
        break missingId;
        }

        id = R.id.tv_current_time;
        TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
        if (tvCurrentTime == null) {
        break missingId;
        }

        id = R.id.tv_sort;
        TextView tvSort = ViewBindings.findChildViewById(rootView, id);
        if (tvSort == null) {
        break missingId;
        }

        id = R.id.tv_speed;
        TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
        if (tvSpeed == null) {
        break missingId;
        }

        id = R.id.tv_speed_1;
        TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
        if (tvSpeed1 == null) {
        break missingId;
        }

        id = R.id.tv_time;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
        break missingId;
        }

        id = R.id.tv_total_time;
        TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalTime == null) {
        break missingId;
        }

        // The root is passed twice, as root and as main, in constructor order. Many neighbouring
        // parameters share a type, so reordering these arguments would swap views without a
        // compile error.
        return new ActivityResourcesAudioBinding((ConstraintLayout) rootView, clBottom, clCenter, clNoSubtitles, ivGoLeft, ivGoRight, ivList, ivNsBg1, ivNsBg2, ivNsBg3, ivPlay, ivSort, ivTime, line, llList, llSort, llSpeed, llTime, main, progress, rvSubtitles, toolbar, tvAudioName, tvCurrentTime, tvSort, tvSpeed, tvSpeed1, tvTime, tvTotalTime);
        }
        // getResourceName turns the numeric ID into its full resource name, of the form
        // package:id/tv_time when tv_time was absent. Only the first missing view in lookup order
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind does not return a holder with an absent
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
