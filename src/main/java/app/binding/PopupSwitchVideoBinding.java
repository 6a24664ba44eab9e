/*
 * Binds the popup_switch_video layout: a FrameLayout root, also exposed as container, that holds a
 * LinearLayout and a RecyclerView. inflate inflates the layout and calls bind. bind finds ll and
 * rv below the root and throws, naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class PopupSwitchVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * linearLayout is filled from the id ll and recyclerView from the id rv, so renaming either id
   * requires the matching change in bind.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupSwitchVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSwitchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSwitchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_switch_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSwitchVideoBinding bind(@NonNull View rootView) {
    // Resolve each child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Cast up front, so a root other than FrameLayout fails here with ClassCastException before
      // any lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ll;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only if ll was found; if rv alone is missing, the message names rv.
      id = R.id.rv;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupSwitchVideoBinding((FrameLayout) rootView, container, linearLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
