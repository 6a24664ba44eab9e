/*
 * Holds typed references to the views of the live play activity layout, whose root is a
 * FrameLayout. Callers get an instance from inflate, which inflates the layout and passes its root
 * to bind, or from bind directly when the view tree already exists. bind looks up twenty required
 * descendants by id and passes them, with the cast root, to the constructor. So a binding built
 * through these factories has no null fields. If any of those ids is absent, bind throws instead
 * of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.view.like.HintLikeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ActivityLivePlayBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGonggao;

  @NonNull
  public final HintLikeView hintLikeView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivGgClose;

  @NonNull
  public final ImageView ivGonggao;

  @NonNull
  public final LiveRoomLayout liveRoomLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInteractGiftEnter;

  @NonNull
  public final LinearLayout llInteractMenuCon;

  @NonNull
  public final LinearLayout llInteractQuestionnaireEnter;

  @NonNull
  public final LinearLayout llInteractRedEnter;

  @NonNull
  public final LinearLayout llInteractVoteEnter;

  /**
   * Declared as RelativeLayout because bind casts the view under ll_pc_live_msg_layout to that
   * type. Changing that element's class in the layout requires changing this field too.
   */
  @NonNull
  public final RelativeLayout llPcLiveMsgLayout;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final FrameLayout redPacketRoot;

  @NonNull
  public final RelativeLayout rlInteractMenuCon;

  @NonNull
  public final RelativeLayout rlPcLiveTopLayout;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final TextView tvGgContent;

  @NonNull
  public final TextView tvGgLabel;

  public ActivityLivePlayBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGonggao, @NonNull HintLikeView hintLikeView,
      @NonNull ImageView iv1, @NonNull ImageView ivGgClose, @NonNull ImageView ivGonggao,
      @NonNull LiveRoomLayout liveRoomLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llInteractGiftEnter, @NonNull LinearLayout llInteractMenuCon,
      @NonNull LinearLayout llInteractQuestionnaireEnter, @NonNull LinearLayout llInteractRedEnter,
      @NonNull LinearLayout llInteractVoteEnter, @NonNull RelativeLayout llPcLiveMsgLayout,
      @NonNull LinearLayout llRight, @NonNull FrameLayout redPacketRoot,
      @NonNull RelativeLayout rlInteractMenuCon, @NonNull RelativeLayout rlPcLiveTopLayout,
      @NonNull RelativeLayout rlVideoContainer, @NonNull TextView tvGgContent,
      @NonNull TextView tvGgLabel) {
    this.rootView = rootView;
    this.clGonggao = clGonggao;
    this.hintLikeView = hintLikeView;
    this.iv1 = iv1;
    this.ivGgClose = ivGgClose;
    this.ivGonggao = ivGonggao;
    this.liveRoomLayout = liveRoomLayout;
    this.llBottom = llBottom;
    this.llInteractGiftEnter = llInteractGiftEnter;
    this.llInteractMenuCon = llInteractMenuCon;
    this.llInteractQuestionnaireEnter = llInteractQuestionnaireEnter;
    this.llInteractRedEnter = llInteractRedEnter;
    this.llInteractVoteEnter = llInteractVoteEnter;
    this.llPcLiveMsgLayout = llPcLiveMsgLayout;
    this.llRight = llRight;
    this.redPacketRoot = redPacketRoot;
    this.rlInteractMenuCon = rlInteractMenuCon;
    this.rlPcLiveTopLayout = rlPcLiveTopLayout;
    this.rlVideoContainer = rlVideoContainer;
    this.tvGgContent = tvGgContent;
    this.tvGgLabel = tvGgLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityLivePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached so that attaching happens only in the step below.
    View root = inflater.inflate(R.layout.activity_live_play, parent, false);
    // With attachToParent true, parent must be non-null. The root is added before bind runs, so if
    // bind throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one inflated here; the lookups search
   * the descendants of rootView.
   */
  @NonNull
  public static ActivityLivePlayBinding bind(@NonNull View rootView) {
    // Resolve each child in order; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, and the
    // code after the block builds the message from it. Reaching the return inside means all twenty
    // lookups succeeded.
    missingId: {
      id = R.id.cl_gonggao;
      // A view found under this id but of another class fails at the cast with ClassCastException,
      // not with the missing-view message.
      ConstraintLayout clGonggao = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGonggao == null) {
        break missingId;
      }

      id = R.id.hint_like_view;
      HintLikeView hintLikeView = (HintLikeView) ViewBindings.findChildViewById(rootView, id);
      if (hintLikeView == null) {
        break missingId;
      }

      // Suppose cl_gonggao and hint_like_view are present but iv_1 is absent. Then id holds
      // R.id.iv_1 at the break, the message names iv_1, and the seventeen later ids are never
      // looked up.
      id = R.id.iv_1;
      ImageView iv1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_gg_close;
      ImageView ivGgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGgClose == null) {
        break missingId;
      }

      id = R.id.iv_gonggao;
      ImageView ivGonggao = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGonggao == null) {
        break missingId;
      }

      id = R.id.live_room_layout;
      LiveRoomLayout liveRoomLayout = (LiveRoomLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveRoomLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_interact_gift_enter;
      LinearLayout llInteractGiftEnter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInteractGiftEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_menu_con;
      LinearLayout llInteractMenuCon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInteractMenuCon == null) {
        break missingId;
      }

      id = R.id.ll_interact_questionnaire_enter;
      LinearLayout llInteractQuestionnaireEnter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInteractQuestionnaireEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_red_enter;
      LinearLayout llInteractRedEnter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInteractRedEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_vote_enter;
      LinearLayout llInteractVoteEnter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInteractVoteEnter == null) {
        break missingId;
      }

      id = R.id.ll_pc_live_msg_layout;
      RelativeLayout llPcLiveMsgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPcLiveMsgLayout == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.red_packet_root;
      FrameLayout redPacketRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (redPacketRoot == null) {
        break missingId;
      }

      id = R.id.rl_interact_menu_con;
      RelativeLayout rlInteractMenuCon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlInteractMenuCon == null) {
        break missingId;
      }

      id = R.id.rl_pc_live_top_layout;
      RelativeLayout rlPcLiveTopLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPcLiveTopLayout == null) {
        break missingId;
      }

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_gg_content;
      TextView tvGgContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGgContent == null) {
        break missingId;
      }

      id = R.id.tv_gg_label;
      TextView tvGgLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGgLabel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of the wrong type is reported only
      // after every child has been found.
      return new ActivityLivePlayBinding((FrameLayout) rootView, clGonggao, hintLikeView, iv1,
          ivGgClose, ivGonggao, liveRoomLayout, llBottom, llInteractGiftEnter, llInteractMenuCon,
          llInteractQuestionnaireEnter, llInteractRedEnter, llInteractVoteEnter, llPcLiveMsgLayout,
          llRight, redPacketRoot, rlInteractMenuCon, rlPcLiveTopLayout, rlVideoContainer,
          tvGgContent, tvGgLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout mismatch must catch NullPointerException; the message
    // ends with the entry name, such as iv_1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
