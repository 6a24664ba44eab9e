/*
 * Builds a typed handle over the about-screen layout, so callers reach its image, row, text and
 * toolbar views through fields instead of repeated id lookups. Both inflate overloads inflate
 * R.layout.activity_about and pass the root to bind. bind looks up each required view by id in a
 * fixed order, then either builds the binding or throws an exception naming the first id it did
 * not find. The toolbar view is wrapped in its own LayoutBaseTitle2Binding, and instances hold
 * only final view references.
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

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts from the view it is given, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAboutRed;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final LinearLayout llItem4;

  @NonNull
  public final LinearLayout llItem5;

  @NonNull
  public final LinearLayout llItem6;

  @NonNull
  public final LinearLayout llItem7;

  @NonNull
  public final LinearLayout llItem8;

  /**
   * Same object as rootView, because bind passes the cast root for both, so either name may be
   * used.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Nested binding built from the view found under R.id.toolbar, not the raw view itself.
   */
  @NonNull
  public final LayoutBaseTitle2Binding toolbar;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersion1;

  /**
   * Stores the references as given with no checks; bind is the path that guarantees each one was
   * found.
   */
  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAboutRed,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem3, @NonNull LinearLayout llItem4, @NonNull LinearLayout llItem5,
      @NonNull LinearLayout llItem6, @NonNull LinearLayout llItem7, @NonNull LinearLayout llItem8,
      @NonNull LinearLayout main, @NonNull LayoutBaseTitle2Binding toolbar,
      @NonNull TextView tvUpdateVersion, @NonNull TextView tvVersion,
      @NonNull TextView tvVersion1) {
    this.rootView = rootView;
    this.ivAboutRed = ivAboutRed;
    this.ivLogo = ivLogo;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.llItem4 = llItem4;
    this.llItem5 = llItem5;
    this.llItem6 = llItem6;
    this.llItem7 = llItem7;
    this.llItem8 = llItem8;
    this.main = main;
    this.toolbar = toolbar;
    this.tvUpdateVersion = tvUpdateVersion;
    this.tvVersion = tvVersion;
    this.tvVersion1 = tvVersion1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always deferred to the step below, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed; for
    // example, if iv_about_red is found but iv_logo is not, the block exits with id equal to
    // R.id.iv_logo.
    missingId: {
      id = R.id.iv_about_red;
      // If the view under an id has a different type, the cast throws ClassCastException instead
      // of the missing-view error.
      ImageView ivAboutRed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAboutRed == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout llItem1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout llItem2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout llItem3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout llItem4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout llItem5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem5 == null) {
        break missingId;
      }

      id = R.id.ll_6;
      LinearLayout llItem6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem6 == null) {
        break missingId;
      }

      id = R.id.ll_7;
      LinearLayout llItem7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem7 == null) {
        break missingId;
      }

      id = R.id.ll_8;
      LinearLayout llItem8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem8 == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself, so it can never be reported as
      // missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      // The include is checked as a plain view before LayoutBaseTitle2Binding.bind, so a missing one
      // is reported under R.id.toolbar's name.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Anything thrown while the nested binding is built passes out of bind unchanged.
      LayoutBaseTitle2Binding binding_toolbar = LayoutBaseTitle2Binding.bind(toolbar);

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_1;
      TextView tvVersion1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion1 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the new binding is null.
      return new ActivityAboutBinding((LinearLayout) rootView, ivAboutRed, ivLogo, llItem1, llItem2,
          llItem3, llItem4, llItem5, llItem6, llItem7, llItem8, main, binding_toolbar,
          tvUpdateVersion, tvVersion, tvVersion1);
    }
    // getResourceName turns the integer id into its full resource name so the message says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
