/*
 * Binds item_course_common, a layout whose root is itself an AgentWebView, so there are no
 * children to look up and root and webview are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telrilix.R;

import com.just.agentweb.AgentWebView;

public final class ItemCourseCommonBinding implements ViewBinding {

  @NonNull
  public final AgentWebView root;

  @NonNull
  public final AgentWebView webview;

  public ItemCourseCommonBinding(@NonNull AgentWebView rootView, @NonNull AgentWebView webview) {
    this.root = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public AgentWebView getRoot() {
    return root;
  }

  @NonNull
  public static ItemCourseCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the AgentWebView itself is returned; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_course_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseCommonBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would cast without error and be stored in both fields;
    // here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other view type.
    AgentWebView webview = (AgentWebView) rootView;

    return new ItemCourseCommonBinding((AgentWebView) rootView, webview);
  }
}
