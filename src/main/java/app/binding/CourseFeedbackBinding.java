/*
 * Collects typed references to the views of activity_course_feedback, whose root is a
 * LinearLayout. The inflate overloads create the layout and hand its root to bind. bind looks each
 * child up by id in a fixed order, passes the toolbar subtree to LayoutBaseTitleBinding.bind, and
 * throws a NullPointerException naming the first id it cannot find. root and mainLayout end up as
 * the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_course_feedback. toolbar is held as a nested LayoutBaseTitleBinding rather than a raw
 * view.
 */
public final class CourseFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox ckbAgree;

  @NonNull
  public final EditText etContent;

  /**
   * This is the same object as root: bind takes both from rootView by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSubmit;

  public CourseFeedbackBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckbAgree,
      @NonNull EditText etContent, @NonNull LinearLayout mainLayout, @NonNull RecyclerView rvPic,
      @NonNull RecyclerView rvType, @NonNull LayoutBaseTitleBinding toolbar,
      @NonNull TextView tvCatalogName, @NonNull TextView tvNum, @NonNull TextView tvSubmit) {
    this.root = rootView;
    this.ckbAgree = ckbAgree;
    this.etContent = etContent;
    this.mainLayout = mainLayout;
    this.rvPic = rvPic;
    this.rvType = rvType;
    this.toolbar = toolbar;
    this.tvCatalogName = tvCatalogName;
    this.tvNum = tvNum;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CourseFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself. addView below runs
    // only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_course_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps past the return to the exception, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.ckb_agree;
      CheckBox ckbAgree = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgree == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Taken from rootView by cast, so it refers to the bound root itself. A root that is not a
      // LinearLayout throws ClassCastException here, before rv_pic and the later ids are looked
      // up.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because LayoutBaseTitleBinding.bind takes that subtree's root. It runs
      // before the remaining lookups, so any exception it throws surfaces ahead of a missing
      // tvCatalogName, tv_num or tv_submit.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tvCatalogName;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView is cast again for root, which gives the same reference already stored in
      // mainLayout.
      return new CourseFeedbackBinding((LinearLayout) rootView, ckbAgree, etContent, mainLayout,
          rvPic, rvType, binding_toolbar, tvCatalogName, tvNum, tvSubmit);
    }
    // For example, if tv_num is absent, id holds R.id.tv_num, and the message ends with that
    // resource name, whose entry part is id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
