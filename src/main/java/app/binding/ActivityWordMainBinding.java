/*
 * Gathers the views of the activity_word_main layout into final, typed fields: a cover image, ten
 * text views, a progress bar, a tips container and thirteen buttons. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds the twenty-five child views one id at a
 * time, in field order, and then calls the private constructor. The first id that cannot be found
 * ends bind with a NullPointerException naming it, so every field of a returned instance refers to
 * a view that was present. Unlike the neighbouring bindings, no nested binding is wrapped here;
 * every field is a direct view lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_main layout. All fields are non-null when built by bind.
 */
public final class ActivityWordMainBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id; it is the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvDefeat;

  @NonNull
  public final TextView tvMasterProgress;

  @NonNull
  public final TextView tvLearnCount;

  @NonNull
  public final TextView tvMasterCount;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvBenefitTips;

  @NonNull
  public final ProgressBar progressMaster;

  /**
   * Typed as plain View, so any view class under layout_benefit_tips is accepted, while the fields
   * around it require their exact class or a subclass.
   */
  @NonNull
  public final View layoutBenefitTips;

  /**
   * The thirteen buttons are looked up in the order they are declared here, from btnMemorize to
   * btnPrint, so when several are missing, the error names the earliest one.
   */
  @NonNull
  public final Button btnMemorize;

  @NonNull
  public final Button btnReview;

  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnXiaoXiaoLe;

  @NonNull
  public final Button btnWalkman;

  @NonNull
  public final Button btnSpelling;

  @NonNull
  public final Button btnEnToZh;

  @NonNull
  public final Button btnZhToEn;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final Button btnSentenceListen;

  @NonNull
  public final Button btnBookList;

  @NonNull
  public final Button btnPrint;

  /**
   * Private, so instances come only from bind; the twenty-six arguments are stored in declaration
   * order without further checks.
   */
  private ActivityWordMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvBookName, @NonNull TextView tvVersionName, @NonNull TextView tvDefeat, @NonNull TextView tvMasterProgress, @NonNull TextView tvLearnCount, @NonNull TextView tvMasterCount, @NonNull TextView tvWordCount, @NonNull TextView tvExpireTime, @NonNull TextView tvBenefitTips, @NonNull ProgressBar progressMaster, @NonNull View layoutBenefitTips, @NonNull Button btnMemorize, @NonNull Button btnReview, @NonNull Button btnCollect, @NonNull Button btnXiaoXiaoLe, @NonNull Button btnWalkman, @NonNull Button btnSpelling, @NonNull Button btnEnToZh, @NonNull Button btnZhToEn, @NonNull Button btnSearch, @NonNull Button btnRead, @NonNull Button btnSentenceListen, @NonNull Button btnBookList, @NonNull Button btnPrint) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBookName = tvBookName;
    this.tvVersionName = tvVersionName;
    this.tvDefeat = tvDefeat;
    this.tvMasterProgress = tvMasterProgress;
    this.tvLearnCount = tvLearnCount;
    this.tvMasterCount = tvMasterCount;
    this.tvWordCount = tvWordCount;
    this.tvExpireTime = tvExpireTime;
    this.tvBenefitTips = tvBenefitTips;
    this.progressMaster = progressMaster;
    this.layoutBenefitTips = layoutBenefitTips;
    this.btnMemorize = btnMemorize;
    this.btnReview = btnReview;
    this.btnCollect = btnCollect;
    this.btnXiaoXiaoLe = btnXiaoXiaoLe;
    this.btnWalkman = btnWalkman;
    this.btnSpelling = btnSpelling;
    this.btnEnToZh = btnEnToZh;
    this.btnZhToEn = btnZhToEn;
    this.btnSearch = btnSearch;
    this.btnRead = btnRead;
    this.btnSentenceListen = btnSentenceListen;
    this.btnBookList = btnBookList;
    this.btnPrint = btnPrint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; the cast to ConstraintLayout already happened there.
    return rootView;
  }

  @NonNull
  public static ActivityWordMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflater creates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent serves only to build the root's layout params, and
    // attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_word_main, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true. The root is added before bind checks
      // it, so a failing bind leaves it attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordMainBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup survives the break and can be
    // named in the error.
    int id;
    // Each step assigns id first and then searches for it; a null result breaks straight to the
    // error lines, skipping the remaining lookups and the return.
    missingId: {
      id = R.id.iv_cover;
      // The generic lookup casts at this assignment, so a view of the wrong class under iv_cover
      // throws ClassCastException rather than reaching the missing-id path.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_defeat;
      TextView tvDefeat = ViewBindings.findChildViewById(rootView, id);
      if (tvDefeat == null) {
        break missingId;
      }

      id = R.id.tv_master_progress;
      TextView tvMasterProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterProgress == null) {
        break missingId;
      }

      id = R.id.tv_learn_count;
      TextView tvLearnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnCount == null) {
        break missingId;
      }

      id = R.id.tv_master_count;
      TextView tvMasterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterCount == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_benefit_tips;
      TextView tvBenefitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTips == null) {
        break missingId;
      }

      id = R.id.progress_master;
      // Needs a ProgressBar or a subclass of it; a view of any other class under progress_master
      // fails the cast at this line.
      ProgressBar progressMaster = ViewBindings.findChildViewById(rootView, id);
      if (progressMaster == null) {
        break missingId;
      }

      id = R.id.layout_benefit_tips;
      View layoutBenefitTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefitTips == null) {
        break missingId;
      }

      id = R.id.btn_memorize;
      Button btnMemorize = ViewBindings.findChildViewById(rootView, id);
      if (btnMemorize == null) {
        break missingId;
      }

      id = R.id.btn_review;
      Button btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      Button btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_xiao_xiao_le;
      Button btnXiaoXiaoLe = ViewBindings.findChildViewById(rootView, id);
      if (btnXiaoXiaoLe == null) {
        break missingId;
      }

      id = R.id.btn_walkman;
      Button btnWalkman = ViewBindings.findChildViewById(rootView, id);
      if (btnWalkman == null) {
        break missingId;
      }

      id = R.id.btn_spelling;
      Button btnSpelling = ViewBindings.findChildViewById(rootView, id);
      if (btnSpelling == null) {
        break missingId;
      }

      id = R.id.btn_en_to_zh;
      Button btnEnToZh = ViewBindings.findChildViewById(rootView, id);
      if (btnEnToZh == null) {
        break missingId;
      }

      id = R.id.btn_zh_to_en;
      Button btnZhToEn = ViewBindings.findChildViewById(rootView, id);
      if (btnZhToEn == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_read;
      Button btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_sentence_listen;
      Button btnSentenceListen = ViewBindings.findChildViewById(rootView, id);
      if (btnSentenceListen == null) {
        break missingId;
      }

      id = R.id.btn_book_list;
      Button btnBookList = ViewBindings.findChildViewById(rootView, id);
      if (btnBookList == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      // Runs only after all twenty-five lookups succeed; the cast throws ClassCastException if the
      // root view passed in is not a ConstraintLayout.
      return new ActivityWordMainBinding((ConstraintLayout) rootView, ivCover, tvBookName, tvVersionName, tvDefeat, tvMasterProgress, tvLearnCount, tvMasterCount, tvWordCount, tvExpireTime, tvBenefitTips, progressMaster, layoutBenefitTips, btnMemorize, btnReview, btnCollect, btnXiaoXiaoLe, btnWalkman, btnSpelling, btnEnToZh, btnZhToEn, btnSearch, btnRead, btnSentenceListen, btnBookList, btnPrint);
    }
    // The int id is resolved to its full resource name for the message. For example, if every view
    // before btn_review is present but btn_review is not, id still holds R.id.btn_review and the
    // message ends with id/btn_review.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
