/*
 * Wraps the inflated activity_course_details layout in one object with a typed, non-null field for
 * each named view, so callers reach views without repeated findViewById calls. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required id beneath
 * that root and wraps the included toolbar in its own binding. It then either returns a fully
 * populated instance or throws, naming the first absent id. Fields are final and set once by the
 * constructor. getRoot exposes the root for the caller to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;
import cn.telrilix.view.video.VideoPlayerDetailSwitch;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * Holds every view of activity_course_details, including a nested LayoutBaseTitleBinding for the included
 * toolbar. Instances come from bind, which guarantees that no field is null.
 */
public final class ActivityCourseDetailsBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts it to ConstraintLayout, and main refers to this same
   * instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abl;

  @NonNull
  public final ConstraintLayout clBookBuy;

  @NonNull
  public final ConstraintLayout clBuy;

  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final ConstraintLayout clLook;

  @NonNull
  public final ConstraintLayout clNetBuy;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final HorizontalScrollView hsRg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivFeedbackClose;

  @NonNull
  public final ImageView ivLook;

  @NonNull
  public final LinearLayout llAddQun;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llNetKefu;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llTokefu;

  @NonNull
  public final LinearLayout llViewpager;

  @NonNull
  public final LinearLayout llViewpager2;

  /**
   * Not found by id: bind assigns the cast root view here, so main and rootView are the same
   * object for every instance bind creates.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nsDetails;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final SmartRefreshLayout refresh2;

  @NonNull
  public final RadioGroup rg;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own views are reached one level
   * deeper than the other fields.
   */
  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvGobuy;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final NoPaddingTextView tvLook;

  @NonNull
  public final NoPaddingTextView tvLook1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNetBuy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSellprice;

  @NonNull
  public final TextView tvSellpriceLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoPlayerDetailSwitch videoPlayer;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the arguments as given and checks none of them, so a direct call can pass views from
   * any layout; only bind verifies them against an inflated hierarchy.
   */
  public ActivityCourseDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abl, @NonNull ConstraintLayout clBookBuy,
      @NonNull ConstraintLayout clBuy, @NonNull ConstraintLayout clDetails,
      @NonNull ConstraintLayout clLook, @NonNull ConstraintLayout clNetBuy,
      @NonNull ConstraintLayout clTop, @NonNull HorizontalScrollView hsRg, @NonNull ImageView ivBg,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivFeedbackClose,
      @NonNull ImageView ivLook, @NonNull LinearLayout llAddQun, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llNetKefu, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llTokefu, @NonNull LinearLayout llViewpager,
      @NonNull LinearLayout llViewpager2, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nsDetails, @NonNull SmartRefreshLayout refresh,
      @NonNull SmartRefreshLayout refresh2, @NonNull RadioGroup rg,
      @NonNull LayoutBaseTitleBinding toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvGobuy, @NonNull TextView tvLabel, @NonNull NoPaddingTextView tvLook,
      @NonNull NoPaddingTextView tvLook1, @NonNull TextView tvName, @NonNull TextView tvNetBuy,
      @NonNull TextView tvPrice, @NonNull TextView tvSellprice,
      @NonNull TextView tvSellpriceLabel, @NonNull TextView tvTime,
      @NonNull VideoPlayerDetailSwitch videoPlayer, @NonNull View view1, @NonNull View view2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.abl = abl;
    this.clBookBuy = clBookBuy;
    this.clBuy = clBuy;
    this.clDetails = clDetails;
    this.clLook = clLook;
    this.clNetBuy = clNetBuy;
    this.clTop = clTop;
    this.hsRg = hsRg;
    this.ivBg = ivBg;
    this.ivFeedback = ivFeedback;
    this.ivFeedbackClose = ivFeedbackClose;
    this.ivLook = ivLook;
    this.llAddQun = llAddQun;
    this.llFeedback = llFeedback;
    this.llNetKefu = llNetKefu;
    this.llPrice = llPrice;
    this.llTokefu = llTokefu;
    this.llViewpager = llViewpager;
    this.llViewpager2 = llViewpager2;
    this.main = main;
    this.nsDetails = nsDetails;
    this.refresh = refresh;
    this.refresh2 = refresh2;
    this.rg = rg;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvGobuy = tvGobuy;
    this.tvLabel = tvLabel;
    this.tvLook = tvLook;
    this.tvLook1 = tvLook1;
    this.tvName = tvName;
    this.tvNetBuy = tvNetBuy;
    this.tvPrice = tvPrice;
    this.tvSellprice = tvSellprice;
    this.tvSellpriceLabel = tvSellpriceLabel;
    this.tvTime = tvTime;
    this.videoPlayer = videoPlayer;
    this.view1 = view1;
    this.view2 = view2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build LayoutParams suited
    // to parent from the root's layout attributes. Adding the view is left to the step below.
    View root = inflater.inflate(R.layout.activity_course_details, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Builds the binding by resolving every required id beneath rootView in field order, stopping at
   * the first miss. Because the order is fixed, if both cl_buy and tv_time were absent the
   * exception would name cl_buy only.
   */
  @NonNull
  public static ActivityCourseDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left normally only through its return statement. Every break lands on
    // the failure path after the block, with id still holding the id that was not found.
    missingId: {
      id = R.id.abl;
      // findChildViewById searches the root's children and their subtrees. The target type is
      // inferred from the variable, so a view of the wrong class surfaces as a ClassCastException
      // rather than a missing-id error.
      AppBarLayout abl = ViewBindings.findChildViewById(rootView, id);
      if (abl == null) {
        break missingId;
      }

      id = R.id.cl_book_buy;
      ConstraintLayout clBookBuy = ViewBindings.findChildViewById(rootView, id);
      if (clBookBuy == null) {
        break missingId;
      }

      id = R.id.cl_buy;
      ConstraintLayout clBuy = ViewBindings.findChildViewById(rootView, id);
      if (clBuy == null) {
        break missingId;
      }

      id = R.id.cl_details;
      ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDetails == null) {
        break missingId;
      }

      id = R.id.cl_look;
      ConstraintLayout clLook = ViewBindings.findChildViewById(rootView, id);
      if (clLook == null) {
        break missingId;
      }

      id = R.id.cl_net_buy;
      ConstraintLayout clNetBuy = ViewBindings.findChildViewById(rootView, id);
      if (clNetBuy == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.hs_rg;
      HorizontalScrollView hsRg = ViewBindings.findChildViewById(rootView, id);
      if (hsRg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_feedback_close;
      ImageView ivFeedbackClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackClose == null) {
        break missingId;
      }

      id = R.id.iv_look;
      ImageView ivLook = ViewBindings.findChildViewById(rootView, id);
      if (ivLook == null) {
        break missingId;
      }

      id = R.id.ll_add_qun;
      LinearLayout llAddQun = ViewBindings.findChildViewById(rootView, id);
      if (llAddQun == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_net_kefu;
      LinearLayout llNetKefu = ViewBindings.findChildViewById(rootView, id);
      if (llNetKefu == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_tokefu;
      LinearLayout llTokefu = ViewBindings.findChildViewById(rootView, id);
      if (llTokefu == null) {
        break missingId;
      }

      id = R.id.ll_viewpager;
      LinearLayout llViewpager = ViewBindings.findChildViewById(rootView, id);
      if (llViewpager == null) {
        break missingId;
      }

      id = R.id.ll_viewpager2;
      LinearLayout llViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (llViewpager2 == null) {
        break missingId;
      }

      // main has no lookup; the root itself is reused. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout, and it runs before the remaining lookups.
      ConstraintLayout mainPanel = (ConstraintLayout) rootView;

      id = R.id.ns_details;
      NestedScrollView nsDetails = ViewBindings.findChildViewById(rootView, id);
      if (nsDetails == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh2;
      SmartRefreshLayout refresh2 = ViewBindings.findChildViewById(rootView, id);
      if (refresh2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included title layout is fetched as a plain View because only its id is needed here. A
      // null result is reported as toolbar before any nested binding is attempted.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding class resolves the included layout's own children. The field stores
      // this wrapper, not the View found above.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_gobuy;
      TextView tvGobuy = ViewBindings.findChildViewById(rootView, id);
      if (tvGobuy == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_look;
      NoPaddingTextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_look_1;
      NoPaddingTextView tvLook1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLook1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_net_buy;
      TextView tvNetBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNetBuy == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sellprice;
      TextView tvSellprice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellprice == null) {
        break missingId;
      }

      id = R.id.tv_sellprice_label;
      TextView tvSellpriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSellpriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayerDetailSwitch videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time here; the result is the same object as mainPanel, so
      // rootView and main share one instance.
      return new ActivityCourseDetailsBinding((ConstraintLayout) rootView, abl, clBookBuy, clBuy,
          clDetails, clLook, clNetBuy, clTop, hsRg, ivBg, ivFeedback, ivFeedbackClose, ivLook,
          llAddQun, llFeedback, llNetKefu, llPrice, llTokefu, llViewpager, llViewpager2, mainPanel,
          nsDetails, refresh, refresh2, rg, binding_toolbar, toolbarLayout, tvGobuy, tvLabel,
          tvLook, tvLook1, tvName, tvNetBuy, tvPrice, tvSellprice, tvSellpriceLabel, tvTime,
          videoPlayer, view1, view2, viewPager);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name, so a missing tv_time is reported by that name rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
