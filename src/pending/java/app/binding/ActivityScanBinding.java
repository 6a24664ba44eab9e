/*
 * Gives typed access to the scan screen's views: a close image, two LinearLayouts, a camera
 * PreviewView and a ViewfinderView. The inflate overloads build R.layout.activity_scan and pass
 * the root to bind. bind finds each view by id in order and throws, naming the first one absent.
 * The root must be a ConstraintLayout and is exposed as both rootView and main.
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
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Assigns the references without validation; only bind ensures they are non-null.
   */
  public ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llPhoto, @NonNull ConstraintLayout main,
      @NonNull PreviewView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llLight = llLight;
    this.llPhoto = llPhoto;
    this.main = main;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the view is attached afterwards on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in order ivClose, llLight, llPhoto, previewView, viewfinderView. If llLight is
    // missing, the exception names ll_light even though iv_close was found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it has no missing case, but a root of another
      // type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.previewView;
      PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      // A view of a different type under this id fails the cast with ClassCastException rather
      // than the missing-view error.
      ViewfinderView viewfinderView = (ViewfinderView) ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityScanBinding((ConstraintLayout) rootView, ivClose, llLight, llPhoto, main,
          previewView, viewfinderView);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
