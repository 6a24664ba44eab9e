/*
 * Holds typed references to the views of the activity_change_phone layout, plus a nested
 * AboutToolbarBinding for its toolbar. inflate creates the layout and passes the new root to bind,
 * and callers with an existing root can call bind directly. bind fetches each required child by id
 * through f8.c_2.a, checks each result for null, and throws at the first null. When every result
 * is non-null, bind passes them to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telrilix.R;

public final class ChangePhoneBinding implements f8.b_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etYzmPhone;

  @NonNull
  public final LinearLayout llYzm;

  /**
   * Same object as rootView; bind casts the root to LinearLayout and passes it for both fields.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * A nested binding: bind wraps the view with id toolbar through AboutToolbarBinding.bind.
   */
  @NonNull
  public final AboutToolbarBinding toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPhone;

  public ChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull EditText etCode, @NonNull EditText etYzmPhone, @NonNull LinearLayout llYzm,
      @NonNull LinearLayout main, @NonNull AboutToolbarBinding toolbar, @NonNull TextView tvCode,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etCode = etCode;
    this.etYzmPhone = etYzmPhone;
    this.llYzm = llYzm;
    this.main = main;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here because attachToRoot is false; parent only supplies the
    // layout params, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // Lookups run in the order written, so if several views are missing, the message names the
    // first one in this order; for example, bt_login is reported before et_code.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = f8.c_2.a(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = f8.c_2.a(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_yzm_phone;
      EditText etYzmPhone = f8.c_2.a(rootView, id);
      if (etYzmPhone == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout llYzm = f8.c_2.a(rootView, id);
      if (llYzm == null) {
        break missingId;
      }

      // The root is not looked up by id. A root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = f8.c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AboutToolbarBinding binding_toolbar = AboutToolbarBinding.bind(toolbar);

      id = R.id.tv_code;
      TextView tvCode = f8.c_2.a(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = f8.c_2.a(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ChangePhoneBinding((LinearLayout) rootView, btLogin, etCode, etYzmPhone, llYzm,
          main, binding_toolbar, tvCode, tvPhone);
    }
    // Only reached through a break, with id still holding the failed lookup; getResourceName turns
    // it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
