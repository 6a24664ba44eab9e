/*
 * Holds direct references to the views of the activity_setting layout, so callers reach each view
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind,
 * and callers that already have an inflated root can call bind directly. bind looks up each
 * required child by id in a fixed order, wraps the toolbar view in its own binding class, and only
 * then calls the constructor. If any lookup returns null, bind throws and no instance is created,
 * so every field of a constructed binding refers to a real view.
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

public final class SettingBinding implements ViewBinding {
  /**
   * Refers to the same object as main, because bind passes the one root view, cast to
   * LinearLayout, for both fields.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTuijian;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout ll7;

  /**
   * This is the root itself, not a child, so no id lookup is made for it.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Holds a nested binding, not a plain view; bind wraps the child with id toolbar through
   * LayoutBaseTitle2Binding.bind before storing it.
   */
  @NonNull
  public final LayoutBaseTitle2Binding toolbar;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  public SettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTuijian,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull LinearLayout ll4, @NonNull LinearLayout ll5, @NonNull LinearLayout ll6,
      @NonNull LinearLayout ll7, @NonNull LinearLayout main, @NonNull LayoutBaseTitle2Binding toolbar,
      @NonNull TextView tvLogout, @NonNull TextView tvPhone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivTuijian = ivTuijian;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.main = main;
    this.toolbar = toolbar;
    this.tvLogout = tvLogout;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without attaching; any attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id is reassigned before each lookup, so any break leaves it set to the id of the view that
    // came back null, and the code after the block reports exactly that view.
    missingId: {
      id = R.id.iv_tuijian;
      ImageView ivTuijian = ViewBindings.findChildViewById(rootView, id);
      if (ivTuijian == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll_6;
      LinearLayout ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll_7;
      LinearLayout ll7 = ViewBindings.findChildViewById(rootView, id);
      if (ll7 == null) {
        break missingId;
      }

      // The cast happens after the first eight lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only once those views were all found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitle2Binding binding_toolbar = LayoutBaseTitle2Binding.bind(toolbar);

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new SettingBinding((LinearLayout) rootView, ivTuijian, ll1, ll2, ll3, ll4, ll5, ll6,
          ll7, main, binding_toolbar, tvLogout, tvPhone, tvVersion);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full
    // package:type/name form, so a missing tv_phone shows up by name rather than as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
