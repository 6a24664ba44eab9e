/*
 * Binds the views of the gpicture_camera_view_ocr layout, which is inflated into a parent that the
 * caller must supply rather than returned as a standalone root. inflate inflates the layout into
 * that parent and then runs bind on the parent itself. As a result, rootView is the parent and
 * every lookup starts from it. bind fetches each required child by id through f8.c_2.a in a fixed
 * order and throws with the resource name of the first one that comes back null. When none is
 * null, bind stores them all through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import cn.telrilix.R;
import cn.telrilix.view.camera.OcrCaptureLayout;

import com.luck.lib.camerax.widget.FocusImageView;

public final class OcrCaptureBinding implements f8.b_2 {
  /**
   * A plain View: when built through inflate this is the caller's parent, not a view created from
   * the layout, so getRoot returns that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final OcrCaptureLayout captureLayout;

  @NonNull
  public final ImageView coverPreview;

  @NonNull
  public final View coverPreviewBg;

  @NonNull
  public final FocusImageView focusView;

  @NonNull
  public final ImageView imageFlash;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextureView videoPlayPreview;

  public OcrCaptureBinding(@NonNull View rootView, @NonNull PreviewView cameraPreviewView,
      @NonNull OcrCaptureLayout captureLayout, @NonNull ImageView coverPreview,
      @NonNull View coverPreviewBg, @NonNull FocusImageView focusView,
      @NonNull ImageView imageFlash, @NonNull ImageView imageSwitch, @NonNull TextView tvCurrentTime,
      @NonNull TextureView videoPlayPreview) {
    this.rootView = rootView;
    this.cameraPreviewView = cameraPreviewView;
    this.captureLayout = captureLayout;
    this.coverPreview = coverPreview;
    this.coverPreviewBg = coverPreviewBg;
    this.focusView = focusView;
    this.imageFlash = imageFlash;
    this.imageSwitch = imageSwitch;
    this.tvCurrentTime = tvCurrentTime;
    this.videoPlayPreview = videoPlayPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached into it; the check fails fast with the
    // message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent; its
    // return value is not used here.
    inflater.inflate(R.layout.gpicture_camera_view_ocr, parent);
    // bind receives parent rather than a separate inflated view, which is why rootView ends up
    // being the parent.
    return bind(parent);
  }

  @NonNull
  public static OcrCaptureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it set to the id of the
    // view that came back null.
    missingId: {
      id = R.id.cameraPreviewView;
      // Only this lookup casts explicitly; if the view with this id is not a PreviewView, the cast
      // throws ClassCastException instead of the missing-view error.
      PreviewView cameraPreviewView = (PreviewView) f8.c_2.a(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      OcrCaptureLayout captureLayout = f8.c_2.a(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.cover_preview;
      ImageView coverPreview = f8.c_2.a(rootView, id);
      if (coverPreview == null) {
        break missingId;
      }

      id = R.id.cover_preview_bg;
      View coverPreviewBg = f8.c_2.a(rootView, id);
      if (coverPreviewBg == null) {
        break missingId;
      }

      id = R.id.focus_view;
      FocusImageView focusView = f8.c_2.a(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.image_flash;
      ImageView imageFlash = f8.c_2.a(rootView, id);
      if (imageFlash == null) {
        break missingId;
      }

      id = R.id.image_switch;
      ImageView imageSwitch = f8.c_2.a(rootView, id);
      if (imageSwitch == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = f8.c_2.a(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.video_play_preview;
      TextureView videoPlayPreview = f8.c_2.a(rootView, id);
      if (videoPlayPreview == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null, so every field of the new binding
      // refers to a view.
      return new OcrCaptureBinding(rootView, cameraPreviewView, captureLayout, coverPreview,
          coverPreviewBg, focusView, imageFlash, imageSwitch, tvCurrentTime, videoPlayPreview);
    }
    // getResourceName turns the failed numeric id into its package:type/name form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
