/*
 * Gives typed access to the views of activity_scan: a CameraX PreviewView, a ViewfinderView, an
 * ImageView, two LinearLayouts and the ConstraintLayout root. The inflate overloads build the
 * layout and hand its root to bind. bind finds each child by id in turn and throws a
 * NullPointerException naming the first id it cannot find. root and mainLayout end up as the same
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import com.king.view.viewfinderview.ViewfinderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llPhoto;

  /**
   * This is the same object as root, because bind assigns both from rootView by casting.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public ScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llPhoto,
      @NonNull ConstraintLayout mainLayout, @NonNull PreviewView previewView,
      @NonNull ViewfinderView viewfinderView) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.llLight = llLight;
    this.llPhoto = llPhoto;
    this.mainLayout = mainLayout;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before previewView and viewfinderView are looked up.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // rootView is cast a second time for root, which gives the same reference as mainLayout.
      return new ScanBinding((ConstraintLayout) rootView, ivClose, llLight, llPhoto, mainLayout,
          previewView, viewfinderView);
    }
    // For example, if viewfinderView is absent, id still holds R.id.viewfinderView, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
