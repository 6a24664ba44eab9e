/*
 * Holds typed references to the views of the layout_video_play_detail_full layout, whose root is a
 * RelativeLayout. The two inflate overloads create the tree from that resource and pass its root
 * to bind. bind resolves twenty-seven required children in a fixed order and calls the constructor
 * only when all are found, so every field is non-null once an instance exists. If any lookup
 * fails, no binding is produced and a NullPointerException names the first id not found. The views
 * mix platform widgets, a ConstraintLayout and a LottieAnimationView from the Lottie library.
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

public final class VideoPlayDetailFullBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout; getRoot returns it, so it is the view
   * to add to a container or set as content.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView backward;

  /**
   * A plain ProgressBar, while progress below is a SeekBar; a layout that swaps the two classes
   * under these ids fails at bind time.
   */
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
   * Typed as the Lottie view, so the layout must declare that class under lott_speed or the cast
   * at the lookup fails.
   */
  @NonNull
  public final LottieAnimationView lottSpeed;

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
   * The field and its id, R.id.tvShowProgressTIme, share the capital I; the id must match the
   * layout's declaration exactly, or bind reports it missing.
   */
  @NonNull
  public final TextView tvShowProgressTIme;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Takes the views positionally after rootView, in the same order bind looks them up. Many
   * arguments share a type such as ImageView, TextView or LinearLayout, so swapping two still
   * compiles but binds the wrong views; only bind guarantees they come from one hierarchy.
   */
  public VideoPlayDetailFullBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ImageView backward,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView current,
      @NonNull ImageView fullscreen, @NonNull ImageView goForward, @NonNull TextView gotoPosition,
      @NonNull ImageView ivThumb, @NonNull ConstraintLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout llLongPress,
      @NonNull LinearLayout llNextPlay, @NonNull LinearLayout llRefreshPlay,
      @NonNull LinearLayout loading, @NonNull ImageView lockScreen,
      @NonNull LottieAnimationView lottSpeed, @NonNull SeekBar progress,
      @NonNull RelativeLayout rlFinish, @NonNull ImageView smallClose, @NonNull ImageView start,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumb,
      @NonNull TextView title, @NonNull TextView total, @NonNull TextView tvShowProgressTIme,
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
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.tvShowProgressTIme = tvShowProgressTIme;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayDetailFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies its own when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build LayoutParams for the root, but attaching stays off, so
    // root is the layout's top view and not the parent.
    View root = inflater.inflate(R.layout.layout_video_play_detail_full, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. The lookups search below rootView, and rootView
   * itself must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static VideoPlayDetailFullBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, and the cast happens at each typed assignment. A view with
      // the right id but another class therefore throws ClassCastException instead of taking the
      // missing-view path.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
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

      id = R.id.goForward;
      ImageView goForward = ViewBindings.findChildViewById(rootView, id);
      if (goForward == null) {
        break missingId;
      }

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

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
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

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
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

      // Reached only when all twenty-seven lookups succeed. The root cast happens here, last, so a
      // wrong root type shows up only after every child was found.
      return new VideoPlayDetailFullBinding((RelativeLayout) rootView, back, backTiny, backward,
          bottomProgressbar, current, fullscreen, goForward, gotoPosition, ivThumb, layoutBottom,
          layoutTop, llLongPress, llNextPlay, llRefreshPlay, loading, lockScreen, lottSpeed,
          progress, rlFinish, smallClose, start, surfaceContainer, thumb, title, total,
          tvShowProgressTIme, tvSpeed);
    }
    // id still holds the value set just before the failing lookup. For example, if loading is
    // absent, fourteen lookups pass, id is R.id.loading, and getResourceName yields the name
    // ending in id/loading that the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
