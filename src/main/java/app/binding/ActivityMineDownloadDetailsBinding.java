/*
 * Keeps typed references to the views of the activity_mine_download_details layout, including a
 * VideoPlayerDetail and a nested LayoutBaseTitleBinding for the toolbar. The inflate overloads
 * inflate that layout and pass the root to bind. bind resolves eight children by id in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. A returned
 * instance therefore has all its view fields set, and mainLayout and rootView are the same
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.video.VideoPlayerDetail;

public final class ActivityMineDownloadDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final VideoPlayerDetail videoPlayer;

  public ActivityMineDownloadDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llList, @NonNull LinearLayout llNum,
      @NonNull LinearLayout llRight, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvList, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvVideoNum,
      @NonNull VideoPlayerDetail videoPlayer) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llList = llList;
    this.llNum = llNum;
    this.llRight = llRight;
    this.mainLayout = main;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvVideoNum = tvVideoNum;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Attaching is done separately so that bind always
    // receives the layout root itself, rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_mine_download_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast both for mainLayout and for the returned
   * binding.
   */
  @NonNull
  public static ActivityMineDownloadDetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // No lookup is done for mainLayout. If the cast fails, the ClassCastException comes after
      // the four LinearLayout lookups have succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to be non-null, so the nested bind never receives
      // null.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_video_num;
      TextView tvVideoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The generic lookup returns the found view as VideoPlayerDetail. A view of another class
      // under R.id.video_player fails this assignment with ClassCastException instead of producing
      // the missing-view message.
      VideoPlayerDetail videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityMineDownloadDetailsBinding((ConstraintLayout) rootView, llBottom, llList,
          llNum, llRight, mainLayout, rvList, binding_toolbar, tvVideoNum, videoPlayer);
    }
    // For example, if ll_num is absent, id holds R.id.ll_num and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
