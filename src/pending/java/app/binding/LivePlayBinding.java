/*
 * Gives typed access to the activity_live_play tree: a FrameLayout root and twenty required
 * descendants. These include a LiveRoomLayout, a HintLikeView, several LinearLayout and
 * RelativeLayout containers, and the text and image views they hold. inflate builds the tree and
 * delegates to bind, which resolves every id in a fixed order before constructing the binding. A
 * single missing or mistyped view makes bind throw, so a layout change that drops any of these ids
 * breaks every caller.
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
import cn.telrilix.R.id;

import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.view.like.HintLikeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class LivePlayBinding implements ViewBinding {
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

  /**
   * This field and hintLikeView use view classes from the imported live module. The layout
   * therefore has to declare those exact classes, or a subclass, under these ids.
   */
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
   * Both the field and its lookup are typed RelativeLayout, so the view carrying
   * ll_pc_live_msg_layout in the layout must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout llPcLiveMsgLayout;

  @NonNull
  public final LinearLayout llRight;

  /**
   * This is a FrameLayout. It is looked up like every other child and is not the root view.
   */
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

  /**
   * The twenty arguments are positional, and nine of them are LinearLayouts or RelativeLayouts.
   * Passing two same-typed views in the wrong order would still compile but bind the wrong views
   * to the fields.
   */
  public LivePlayBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clGonggao,
      @NonNull HintLikeView hintLikeView, @NonNull ImageView iv1, @NonNull ImageView ivGgClose,
      @NonNull ImageView ivGonggao, @NonNull LiveRoomLayout liveRoomLayout,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llInteractGiftEnter,
      @NonNull LinearLayout llInteractMenuCon,
      @NonNull LinearLayout llInteractQuestionnaireEnter,
      @NonNull LinearLayout llInteractRedEnter, @NonNull LinearLayout llInteractVoteEnter,
      @NonNull RelativeLayout llPcLiveMsgLayout, @NonNull LinearLayout llRight,
      @NonNull FrameLayout redPacketRoot, @NonNull RelativeLayout rlInteractMenuCon,
      @NonNull RelativeLayout rlPcLiveTopLayout, @NonNull RelativeLayout rlVideoContainer,
      @NonNull TextView tvGgContent, @NonNull TextView tvGgLabel) {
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. With attachToParent true the
    // caller must pass a parent, because addView is invoked on it.
    View root = inflater.inflate(R.layout.activity_live_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Every lookup first records its id, so the break that leaves this block carries the id of the
    // first view not found. Later ids are not checked once one is missing.
    missingId: {
      id = R.id.cl_gonggao;
      ConstraintLayout clGonggao = ViewBindings.findChildViewById(rootView, id);
      if (clGonggao == null) {
        break missingId;
      }

      // The assignment casts to HintLikeView. A plain View that carries this id would cause a
      // ClassCastException instead of the missing-view message.
      id = R.id.hint_like_view;
      HintLikeView hintLikeView = ViewBindings.findChildViewById(rootView, id);
      if (hintLikeView == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_gg_close;
      ImageView ivGgClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGgClose == null) {
        break missingId;
      }

      id = R.id.iv_gonggao;
      ImageView ivGonggao = ViewBindings.findChildViewById(rootView, id);
      if (ivGonggao == null) {
        break missingId;
      }

      id = R.id.live_room_layout;
      LiveRoomLayout liveRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The next four lookups cover sibling LinearLayout ids. Only the id differs between them, so
      // a copy-paste slip would bind one view to two fields without any compile error.
      id = R.id.ll_interact_gift_enter;
      LinearLayout llInteractGiftEnter = ViewBindings.findChildViewById(rootView, id);
      if (llInteractGiftEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_menu_con;
      LinearLayout llInteractMenuCon = ViewBindings.findChildViewById(rootView, id);
      if (llInteractMenuCon == null) {
        break missingId;
      }

      id = R.id.ll_interact_questionnaire_enter;
      LinearLayout llInteractQuestionnaireEnter = ViewBindings.findChildViewById(rootView, id);
      if (llInteractQuestionnaireEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_red_enter;
      LinearLayout llInteractRedEnter = ViewBindings.findChildViewById(rootView, id);
      if (llInteractRedEnter == null) {
        break missingId;
      }

      id = R.id.ll_interact_vote_enter;
      LinearLayout llInteractVoteEnter = ViewBindings.findChildViewById(rootView, id);
      if (llInteractVoteEnter == null) {
        break missingId;
      }

      id = R.id.ll_pc_live_msg_layout;
      RelativeLayout llPcLiveMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPcLiveMsgLayout == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // The search starts from rootView, so a view nested at any depth under the root is found
      // here.
      id = R.id.red_packet_root;
      FrameLayout redPacketRoot = ViewBindings.findChildViewById(rootView, id);
      if (redPacketRoot == null) {
        break missingId;
      }

      id = R.id.rl_interact_menu_con;
      RelativeLayout rlInteractMenuCon = ViewBindings.findChildViewById(rootView, id);
      if (rlInteractMenuCon == null) {
        break missingId;
      }

      id = R.id.rl_pc_live_top_layout;
      RelativeLayout rlPcLiveTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPcLiveTopLayout == null) {
        break missingId;
      }

      // These lookups are kept in declaration order. The order decides which id the message names
      // when several are absent; for example, with both rl_video_container and tv_gg_label
      // missing, it reports rl_video_container.
      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_gg_content;
      TextView tvGgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGgContent == null) {
        break missingId;
      }

      id = R.id.tv_gg_label;
      TextView tvGgLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGgLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. The argument order mirrors the
      // constructor's parameter list exactly.
      return new LivePlayBinding((FrameLayout) rootView, clGonggao, hintLikeView, iv1, ivGgClose,
          ivGonggao, liveRoomLayout, llBottom, llInteractGiftEnter, llInteractMenuCon,
          llInteractQuestionnaireEnter, llInteractRedEnter, llInteractVoteEnter, llPcLiveMsgLayout,
          llRight, redPacketRoot, rlInteractMenuCon, rlPcLiveTopLayout, rlVideoContainer,
          tvGgContent, tvGgLabel);
    }
    // This is reached only by a break, so id is always a real resource id from R and
    // getResourceName can resolve it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
