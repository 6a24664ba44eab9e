/*
 * Inflates or binds the activity_content layout and keeps typed references to its root, its web
 * view and its toolbar. Callers either inflate, which builds the view tree and hands it to bind,
 * or call bind on a tree they already hold. bind resolves the required children in a fixed order
 * and throws NullPointerException naming the first absent id. A binding returned by bind therefore
 * has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.just.agentweb.AgentWebView;

/**
 * Binding for activity_content. The toolbar is exposed as a nested LayoutBaseTitleBinding built from the
 * included view, not as a raw view.
 */
public final class ActivityContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final AgentWebView webview;

  public ActivityContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull LayoutBaseTitleBinding toolbar,
      @NonNull AgentWebView webview) {
    this.root = rootView;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, while false keeps the
    // view detached; it is attached only by the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // mainLayout is rootView cast, the same object as root, so it needs no lookup and cannot be
      // absent; a root of any other type throws ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs before the webview lookup, so its checks happen first.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.webview;
      AgentWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityContentBinding((ConstraintLayout) rootView, mainLayout, binding_toolbar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
