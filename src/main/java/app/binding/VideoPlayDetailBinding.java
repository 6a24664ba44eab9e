/*
 * Binds the layout_video_play_detail layout, whose root is a RelativeLayout, to twenty-five
 * required child views held in public final fields. inflate creates the layout and passes its root
 * to bind. bind looks each child up by id in a fixed order and casts it to its declared type. It
 * then either returns a binding with every field set or throws NullPointerException naming the
 * first id it could not find. The layout resource name differs from the class name, so the two are
 * tied together only through the inflate call.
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

import cn.telrilix.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class VideoPlayDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  /**
   * Declared as ProgressBar, so bind accepts any ProgressBar subclass under bottom_progressbar.
   */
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
   * Typed as LottieAnimationView from the Lottie library, so the view under lott_speed must be
   * that class or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView lottSpeed;

  /**
   * Declared as SeekBar, a ProgressBar subclass, so a plain ProgressBar under the progress id
   * fails the cast in bind.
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
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * The field name ends in Time, while the id bind looks up is spelled tvShowProgressTIme, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView tvShowProgressTime;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Assigns all twenty-six references, root included, as passed. No null or type check is made
   * here, so only bind makes sure the set is complete.
   */
  public VideoPlayDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ProgressBar bottomProgressbar,
      @NonNull TextView current, @NonNull ImageView fullscreen, @NonNull TextView gotoPosition,
      @NonNull ImageView ivThumb, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout llLongPress,
      @NonNull LinearLayout llNextPlay, @NonNull LinearLayout llRefreshPlay,
      @NonNull LinearLayout loading, @NonNull ImageView lockScreen,
      @NonNull LottieAnimationView lottSpeed, @NonNull SeekBar progress,
      @NonNull RelativeLayout rlFinish, @NonNull ImageView smallClose, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull TextView title, @NonNull TextView total, @NonNull TextView tvShowProgressTime,
      @NonNull TextView tvSpeed) {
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
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.tvShowProgressTime = tvShowProgressTime;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params taken from a container; the caller
    // decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the inflated RelativeLayout root.
    // Attaching happens on the next lines and needs parent to be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_play_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Worked case: if back and back_tiny are found but bottom_progressbar is absent, the block
      // exits there. The exception names bottom_progressbar, and the twenty-two later ids are
      // never looked up.
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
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

      // This id and tvShowProgressTIme are the two mixed-case ids here, and R.id names follow the
      // layout's spelling exactly.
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
      // A view of another class under layout_bottom, for example a LinearLayout, fails this cast
      // with ClassCastException rather than with the missing-view error.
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
      // surface_container and thumb are both RelativeLayout children, distinct from the
      // RelativeLayout root, which is cast only at construction.
      RelativeLayout surfaceContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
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

      // The root is cast to RelativeLayout only after all twenty-five children are found. A root
      // of another type therefore throws ClassCastException at this point, not before.
      return new VideoPlayDetailBinding((RelativeLayout) rootView, back, backTiny,
          bottomProgressbar, current, fullscreen, gotoPosition, ivThumb, layoutBottom, layoutTop,
          llLongPress, llNextPlay, llRefreshPlay, loading, lockScreen, lottSpeed, progress,
          rlFinish, smallClose, start, surfaceContainer, thumb, title, total, tvShowProgressTime,
          tvSpeed);
    }
    // Resolves the id held at the break to its package:type/entry resource name for the message,
    // for example the entry tv_speed when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
