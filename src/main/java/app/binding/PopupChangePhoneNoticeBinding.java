/*
 * Binds popup_change_phone_notice: a close control, a customer-service text, a phone text and two
 * notice texts under a ConstraintLayout root. inflate builds the tree detached, optionally adds it
 * to parent, then calls bind. bind resolves the five views in declared order inside a labeled
 * block; the first miss breaks out to a throw that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for popup_change_phone_notice: two notice texts and the close, customer-service and
 * change-phone actions.
 */
public final class PopupChangePhoneNoticeBinding implements ViewBinding {
  /**
   * Unlike the public view fields, the root is private and can be reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView kefuText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private PopupChangePhoneNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView kefuText, @NonNull TextView phoneText,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.kefuText = kefuText;
    this.phoneText = phoneText;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangePhoneNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangePhoneNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the popup's ConstraintLayout root for bind to cast. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_change_phone_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangePhoneNoticeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; on a miss it names the view in the exception.
    int id;
    // Breaking out of this block is the only way to reach the throw below; a complete pass returns
    // from inside it.
    missingId: {
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.kefu_text;
      TextView kefuText = ViewBindings.findChildViewById(rootView, id);
      if (kefuText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // All five views were found by this point. The root must be a ConstraintLayout or the cast
      // throws.
      return new PopupChangePhoneNoticeBinding((ConstraintLayout) rootView, closeButton, kefuText,
          phoneText, text1, text2);
    }
    // If text1 resolves but text2 does not, the message carries text2's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
