/*
 * Collects the views of the word study screen, 25 children plus the ConstraintLayout root, into
 * one object. inflate produces the view tree and calls bind, which checks each required id in a
 * fixed order. It begins with the included title bar, which it wraps in a LayoutBaseTitleBinding.
 * The first id that cannot be found aborts bind with a NullPointerException carrying that id's
 * resource name, so every returned binding has all of its fields set. The fields are final and are
 * written only by the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.telrilix.R;
import com.airbnb.lottie.LottieAnimationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds the views of the activity_word_study layout. All fields are non-null when built by bind.
 */
public final class ActivityWordStudyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the included title_bar view, so its children are reached as fields of
   * titleBar rather than through this class.
   */
  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final ImageView ivMaster;

  @NonNull
  public final ImageView ivCollect;

  /**
   * Lottie animation view, looked up and null-checked in the same way as the plain image views
   * around it.
   */
  @NonNull
  public final LottieAnimationView animPlay;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivLearning;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final TextView tvSyllableMode;

  @NonNull
  public final TextView tvPhonicMode;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvLearning;

  @NonNull
  public final TextView tvDetail;

  /**
   * Typed as plain View, so bind accepts any view class under view_bottom and only checks that it
   * exists.
   */
  @NonNull
  public final View viewBottom;

  /**
   * From the dots indicator library; it is required like every other field, so a layout without it
   * makes bind throw.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout llZiran;

  @NonNull
  public final LinearLayout llLinkage;

  @NonNull
  public final RecyclerView rvTab;

  /**
   * AndroidX ViewPager2; bind checks it before the two RecyclerViews that follow it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecyclerView rvChaifen;

  @NonNull
  public final RecyclerView rvZiran;

  /**
   * Private: the argument order matches bind's lookup order, and only bind calls it, with views it
   * has already null-checked.
   */
  private ActivityWordStudyBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull ImageView ivMaster, @NonNull ImageView ivCollect, @NonNull LottieAnimationView animPlay, @NonNull ImageView ivPlay, @NonNull ImageView ivLearning, @NonNull ImageView ivDetail, @NonNull TextView tvSyllableMode, @NonNull TextView tvPhonicMode, @NonNull TextView tvWord, @NonNull TextView tvPhonetic, @NonNull TextView tvExplain, @NonNull TextView tvNext, @NonNull TextView tvMaster, @NonNull TextView tvCollect, @NonNull TextView tvLearning, @NonNull TextView tvDetail, @NonNull View viewBottom, @NonNull DotsIndicator dotsIndicator, @NonNull LinearLayout llZiran, @NonNull LinearLayout llLinkage, @NonNull RecyclerView rvTab, @NonNull ViewPager2 viewPager, @NonNull RecyclerView rvChaifen, @NonNull RecyclerView rvZiran) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivMaster = ivMaster;
    this.ivCollect = ivCollect;
    this.animPlay = animPlay;
    this.ivPlay = ivPlay;
    this.ivLearning = ivLearning;
    this.ivDetail = ivDetail;
    this.tvSyllableMode = tvSyllableMode;
    this.tvPhonicMode = tvPhonicMode;
    this.tvWord = tvWord;
    this.tvPhonetic = tvPhonetic;
    this.tvExplain = tvExplain;
    this.tvNext = tvNext;
    this.tvMaster = tvMaster;
    this.tvCollect = tvCollect;
    this.tvLearning = tvLearning;
    this.tvDetail = tvDetail;
    this.viewBottom = viewBottom;
    this.dotsIndicator = dotsIndicator;
    this.llZiran = llZiran;
    this.llLinkage = llLinkage;
    this.rvTab = rvTab;
    this.viewPager = viewPager;
    this.rvChaifen = rvChaifen;
    this.rvZiran = rvZiran;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater never attaches and returns the inflated root, which bind expects;
    // the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_word_study, parent, false);
    // When true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordStudyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block, left by break on the first missing view; id keeps that view's id for the
    // error below.
    missingId: {
      id = R.id.title_bar;
      // Found as a plain View; the title bar's own views are resolved by
      // LayoutBaseTitleBinding.bind on the next step.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right away, before the other 24 lookups; if one of them fails, this nested binding
      // is dropped along with the exception.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.iv_master;
      // Each step sets id before its lookup, so a failure at any step reports the right name; for
      // example, a missing iv_collect breaks out with id equal to R.id.iv_collect.
      ImageView ivMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivMaster == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.anim_play;
      LottieAnimationView animPlay = ViewBindings.findChildViewById(rootView, id);
      if (animPlay == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_learning;
      ImageView ivLearning = ViewBindings.findChildViewById(rootView, id);
      if (ivLearning == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.tv_syllable_mode;
      TextView tvSyllableMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSyllableMode == null) {
        break missingId;
      }

      id = R.id.tv_phonic_mode;
      TextView tvPhonicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonicMode == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_learning;
      TextView tvLearning = ViewBindings.findChildViewById(rootView, id);
      if (tvLearning == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.ll_ziran;
      // Checked in the same way as the other views; the order of lookups sets which id is reported
      // when several are missing at once.
      LinearLayout llZiran = ViewBindings.findChildViewById(rootView, id);
      if (llZiran == null) {
        break missingId;
      }

      id = R.id.ll_linkage;
      LinearLayout llLinkage = ViewBindings.findChildViewById(rootView, id);
      if (llLinkage == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rv_chaifen;
      RecyclerView rvChaifen = ViewBindings.findChildViewById(rootView, id);
      if (rvChaifen == null) {
        break missingId;
      }

      id = R.id.rv_ziran;
      RecyclerView rvZiran = ViewBindings.findChildViewById(rootView, id);
      if (rvZiran == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityWordStudyBinding((ConstraintLayout) rootView, binding_titleBar, ivMaster, ivCollect, animPlay, ivPlay, ivLearning, ivDetail, tvSyllableMode, tvPhonicMode, tvWord, tvPhonetic, tvExplain, tvNext, tvMaster, tvCollect, tvLearning, tvDetail, viewBottom, dotsIndicator, llZiran, llLinkage, rvTab, viewPager, rvChaifen, rvZiran);
    }
    // getResourceName maps the numeric id back to its resource name, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
