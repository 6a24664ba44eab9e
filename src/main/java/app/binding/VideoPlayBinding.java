/*
 * Collects typed references to the 27 child views of the layout_video_play layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass its root to bind. bind finds
 * each view by id in a fixed order and builds the binding only after all of them are found. A null
 * from any lookup ends the search and throws a NullPointerException naming the first missing id,
 * so callers get either a fully populated binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.airbnb.lottie.LottieAnimationView;

public final class VideoPlayBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to RelativeLayout only when the binding is built.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * back and backTiny are separate ImageViews and both are required. A layout missing either one
     * cannot be bound.
     */
    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView backTiny;

    @NonNull
    public final ProgressBar bottomProgressbar;

    @NonNull
    public final TextView current;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final TextView gotoPosition;

    @NonNull
    public final ImageView ivThumb;

    /**
     * Declared as ConstraintLayout, so the layout_bottom view must be one, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout llLongPress;

    @NonNull
    public final LinearLayout llNextPlay;

    @NonNull
    public final LinearLayout llRefreshPlay;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final ImageView lockScreen;

    /**
     * Typed as Lottie's LottieAnimationView, so the layout must use that class for lott_speed.
     */
    @NonNull
    public final LottieAnimationView lottSpeed;

    /**
     * A SeekBar, unlike bottomProgressbar, which is a plain ProgressBar.
     */
    @NonNull
    public final SeekBar progress;

    @NonNull
    public final RelativeLayout rlFinish;

    @NonNull
    public final ImageView smallClose;

    @NonNull
    public final ImageView start;

    @NonNull
    public final RelativeLayout surfaceContainer;

    @NonNull
    public final TextView switchSize;

    /**
     * thumb is the RelativeLayout with id thumb. It is distinct from ivThumb, the ImageView with
     * id iv_thumb.
     */
    @NonNull
    public final RelativeLayout thumb;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView tvLoadingText;

    /**
     * The field keeps the id's capitalization as it stands, so callers must spell it
     * tvShowProgressTIme.
     */
    @NonNull
    public final TextView tvShowProgressTIme;

    @NonNull
    public final TextView tvSpeed;

    /**
     * Takes every view already resolved and checks none of them, so callers using it directly must
     * supply the non-null views themselves.
     */
    public VideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull ImageView backTiny, @NonNull ProgressBar bottomProgressbar,
            @NonNull TextView current, @NonNull ImageView fullscreen, @NonNull TextView gotoPosition,
            @NonNull ImageView ivThumb, @NonNull ConstraintLayout layoutBottom,
            @NonNull LinearLayout layoutTop, @NonNull LinearLayout llLongPress,
            @NonNull LinearLayout llNextPlay, @NonNull LinearLayout llRefreshPlay,
            @NonNull LinearLayout loading, @NonNull ImageView lockScreen,
            @NonNull LottieAnimationView lottSpeed, @NonNull SeekBar progress,
            @NonNull RelativeLayout rlFinish, @NonNull ImageView smallClose,
            @NonNull ImageView start, @NonNull RelativeLayout surfaceContainer,
            @NonNull TextView switchSize, @NonNull RelativeLayout thumb, @NonNull TextView title,
            @NonNull TextView total, @NonNull TextView tvLoadingText,
            @NonNull TextView tvShowProgressTIme, @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.back = back;
        this.backTiny = backTiny;
        this.bottomProgressbar = bottomProgressbar;
        this.current = current;
        this.fullscreen = fullscreen;
        this.gotoPosition = gotoPosition;
        this.ivThumb = ivThumb;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.llLongPress = llLongPress;
        this.llNextPlay = llNextPlay;
        this.llRefreshPlay = llRefreshPlay;
        this.loading = loading;
        this.lockScreen = lockScreen;
        this.lottSpeed = lottSpeed;
        this.progress = progress;
        this.rlFinish = rlFinish;
        this.smallClose = smallClose;
        this.start = start;
        this.surfaceContainer = surfaceContainer;
        this.switchSize = switchSize;
        this.thumb = thumb;
        this.title = title;
        this.total = total;
        this.tvLoadingText = tvLoadingText;
        this.tvShowProgressTIme = tvShowProgressTIme;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the object bind received as its root.
        return rootView;
    }

    @NonNull
    public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout's own root comes back. parent, if given, only
        // shapes layout params.
        View root = inflater.inflate(R.layout.layout_video_play, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.back;
            // A missing id yields null here, which the check turns into the exit below. The result
            // is cast to the declared type, so a view of the wrong class throws ClassCastException
            // at this point instead.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.back_tiny;
            ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
            if (backTiny == null) {
                break missingId;
            }

            id = R.id.bottom_progressbar;
            ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomProgressbar == null) {
                break missingId;
            }

            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            // This id is camel case in the layout, unlike most ids here. The R.id name must match
            // the layout's spelling exactly, and the same holds for switchSize and
            // tvShowProgressTIme below.
            id = R.id.gotoPosition;
            TextView gotoPosition = ViewBindings.findChildViewById(rootView, id);
            if (gotoPosition == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.ll_long_press;
            LinearLayout llLongPress = ViewBindings.findChildViewById(rootView, id);
            if (llLongPress == null) {
                break missingId;
            }

            // Each of ll_long_press, ll_next_play and ll_refresh_play is a required LinearLayout.
            // None may be left out of the layout, whatever its visibility.
            id = R.id.ll_next_play;
            LinearLayout llNextPlay = ViewBindings.findChildViewById(rootView, id);
            if (llNextPlay == null) {
                break missingId;
            }

            id = R.id.ll_refresh_play;
            LinearLayout llRefreshPlay = ViewBindings.findChildViewById(rootView, id);
            if (llRefreshPlay == null) {
                break missingId;
            }

            // loading is a LinearLayout. tv_loading_text is looked up separately as a TextView
            // near the end.
            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.lock_screen;
            ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
            if (lockScreen == null) {
                break missingId;
            }

            // The Lottie view is looked up like any other view. Nothing here starts or configures
            // its animation.
            id = R.id.lott_speed;
            LottieAnimationView lottSpeed = ViewBindings.findChildViewById(rootView, id);
            if (lottSpeed == null) {
                break missingId;
            }

            id = R.id.progress;
            SeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rl_finish;
            RelativeLayout rlFinish = ViewBindings.findChildViewById(rootView, id);
            if (rlFinish == null) {
                break missingId;
            }

            id = R.id.small_close;
            ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
            if (smallClose == null) {
                break missingId;
            }

            // The order of lookups fixes which id gets reported. If both start and title are
            // missing, only start is named, because the block exits at the first null.
            id = R.id.start;
            ImageView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.surface_container;
            // surfaceContainer is a RelativeLayout found by id. The binding only holds it and adds
            // nothing to it.
            RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.switchSize;
            TextView switchSize = ViewBindings.findChildViewById(rootView, id);
            if (switchSize == null) {
                break missingId;
            }

            id = R.id.thumb;
            RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // current and total are separate TextViews, each found by its own id. The binding
            // leaves their text as inflated.
            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.tv_loading_text;
            TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingText == null) {
                break missingId;
            }

            id = R.id.tvShowProgressTIme;
            TextView tvShowProgressTIme = ViewBindings.findChildViewById(rootView, id);
            if (tvShowProgressTIme == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            // The root is cast only here, after all 27 lookups. A root that is not a
            // RelativeLayout therefore fails with ClassCastException even when every child was
            // found.
            return new VideoPlayBinding((RelativeLayout) rootView, back, backTiny, bottomProgressbar,
                    current, fullscreen, gotoPosition, ivThumb, layoutBottom, layoutTop, llLongPress,
                    llNextPlay, llRefreshPlay, loading, lockScreen, lottSpeed, progress, rlFinish,
                    smallClose, start, surfaceContainer, switchSize, thumb, title, total, tvLoadingText,
                    tvShowProgressTIme, tvSpeed);
        }
        // Example: a layout lacking only tv_speed passes the first 26 checks and leaves id as
        // R.id.tv_speed. The message then ends with that id's full resource name,
        // package:id/tv_speed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
