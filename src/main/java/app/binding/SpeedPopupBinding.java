/*
 * Binds the popup_speed layout: a FrameLayout root, exposed under two fields, holding a
 * LinearLayout and a RecyclerView. inflate creates the layout and calls bind. bind takes the frame
 * from the root itself, then looks up ll and rv, throwing on the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class SpeedPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * frame holds the same object as root. list comes from R.id.ll and recycler from R.id.rv.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RecyclerView recycler;

  public SpeedPopupBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame,
      @NonNull LinearLayout list, @NonNull RecyclerView recycler) {
    this.root = root;
    this.frame = frame;
    this.list = list;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the popup's own root is returned; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPopupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // This runs before id is assigned, so a non-FrameLayout root fails here with
      // ClassCastException rather than a missing-view error.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // rootView goes in twice, once as root and once as frame, so both fields point to the same
      // view.
      return new SpeedPopupBinding((FrameLayout) rootView, frame, ll, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
