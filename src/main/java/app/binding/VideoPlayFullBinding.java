/*
 * Binds the layout_video_play_full layout, giving typed access to the twenty-nine child views it
 * requires under a RelativeLayout root: nine ImageViews, eight TextViews, five LinearLayouts,
 * three RelativeLayouts, and one each of ConstraintLayout, ProgressBar, SeekBar and
 * LottieAnimationView. The inflate overloads create the layout and pass its root to bind. bind
 * resolves the children one by one in a fixed order and hands them to the constructor in that same
 * order. Any absent child stops bind with a NullPointerException naming its id, so a returned
 * binding never holds a null field.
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

public final class VideoPlayFullBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; getRoot returns this same reference.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView goForward;

  @NonNull
  public final TextView gotoPosition;

  /**
   * An ImageView found under iv_thumb, distinct from the RelativeLayout field thumb, which is
   * found under the id thumb.
   */
  @NonNull
  public final ImageView ivThumb;

  /**
   * The only child typed as ConstraintLayout; changing this view's class in the layout breaks the
   * cast in bind with ClassCastException.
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
   * Declared with the Lottie library's view type, so the view under lott_speed must be that class
   * or the cast in bind throws.
   */
  @NonNull
  public final LottieAnimationView lottSpeed;

  /**
   * A SeekBar, separate from bottomProgressbar, which is a plain ProgressBar; each is looked up
   * under its own id.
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

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvLoadingText;

  @NonNull
  public final TextView tvShowProgressTime;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Takes the children in the order bind finds them, which matches the field order; bind passes
   * only views whose lookups returned non-null.
   */
  public VideoPlayFullBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ImageView backward,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView current,
      @NonNull ImageView fullscreen, @NonNull ImageView goForward, @NonNull TextView gotoPosition,
      @NonNull ImageView ivThumb, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout llLongPress,
      @NonNull LinearLayout llNextPlay, @NonNull LinearLayout llRefreshPlay,
      @NonNull LinearLayout loading, @NonNull ImageView lockScreen,
      @NonNull LottieAnimationView lottSpeed, @NonNull SeekBar progress,
      @NonNull RelativeLayout rlFinish, @NonNull ImageView smallClose, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull TextView switchSize,
      @NonNull RelativeLayout thumb, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView tvLoadingText, @NonNull TextView tvShowProgressTime,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.backward = backward;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.fullscreen = fullscreen;
    this.goForward = goForward;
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
    this.tvShowProgressTime = tvShowProgressTime;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent only informs layout parameters and
    // attachment happens below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_video_play_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so after a break id names the view that was not found. With
    // lock_screen and title both missing, the message names lock_screen, the earlier of the two in
    // this order.
    missingId: {
      id = R.id.back;
      // A matching view of another class throws ClassCastException at the cast, before the null
      // test, so a type mismatch surfaces as a different exception from an absent view.
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.goForward;
      ImageView goForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goForward == null) {
        break missingId;
      }

      id = R.id.gotoPosition;
      TextView gotoPosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gotoPosition == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_long_press;
      LinearLayout llLongPress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLongPress == null) {
        break missingId;
      }

      id = R.id.ll_next_play;
      LinearLayout llNextPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNextPlay == null) {
        break missingId;
      }

      id = R.id.ll_refresh_play;
      LinearLayout llRefreshPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRefreshPlay == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.lott_speed;
      LottieAnimationView lottSpeed = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottSpeed == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_finish;
      RelativeLayout rlFinish = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.switchSize;
      TextView switchSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchSize == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.tvShowProgressTIme;
      TextView tvShowProgressTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twenty-nine lookups succeed, so a wrong
      // root type shows up as ClassCastException rather than as the missing-view message.
      return new VideoPlayFullBinding((RelativeLayout) rootView, back, backTiny, backward,
          bottomProgressbar, current, fullscreen, goForward, gotoPosition, ivThumb, layoutBottom,
          layoutTop, llLongPress, llNextPlay, llRefreshPlay, loading, lockScreen, lottSpeed,
          progress, rlFinish, smallClose, start, surfaceContainer, switchSize, thumb, title, total,
          tvLoadingText, tvShowProgressTime, tvSpeed);
    }
    // getResourceName turns the numeric id left by the break into its package-qualified resource
    // name through the root's resources, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
