/*
 * Binds the fragment_h5 layout: a web view plus a loading group made of a container, an image and
 * a text view, all under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds each required child and throws NullPointerException naming the first id that is
 * absent. The returned object only holds references and does not show, hide or load anything
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.just.agentweb.AgentWebView;

public final class FragmentH5Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout llLoad;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final AgentWebView webview;

  public FragmentH5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout llLoad, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvLoading, @NonNull AgentWebView webview) {
    this.root = rootView;
    this.ivLoading = ivLoading;
    this.llLoad = llLoad;
    this.mainLayout = mainLayout;
    this.tvLoading = tvLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it; the view is attached only by
    // the explicit addView below, which expects parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5Binding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_load;
      ConstraintLayout llLoad = ViewBindings.findChildViewById(rootView, id);
      if (llLoad == null) {
        break missingId;
      }

      // mainLayout aliases the root, so no lookup is needed, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      // findChildViewById is generic, so a view with this id that is not an AgentWebView fails
      // with ClassCastException at this assignment rather than returning null.
      AgentWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentH5Binding((ConstraintLayout) rootView, ivLoading, llLoad, mainLayout,
          tvLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
