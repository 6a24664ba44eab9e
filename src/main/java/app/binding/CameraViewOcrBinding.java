/*
 * Holds typed references to the views of the OCR camera layout, whose RelativeLayout root contains
 * a capture button, image icons, the bottom, choose-photo, flash, refresh and sure rows, the
 * capture and preview areas, and two text views. inflate builds the layout and passes the root to
 * bind. bind looks up sixteen children by id in a fixed order and either returns a binding holding
 * every one of them or throws a NullPointerException naming the first id not found. Field names
 * differ from their ids; for example, refreshIcon comes from iv_refresh and tipText from
 * tv_tip14324.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class CameraViewOcrBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as plain View, so the btn_capture element may be any View subclass without a cast
   * failing.
   */
  @NonNull
  public final View captureButton;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView sureIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout choosePhotoLayout;

  @NonNull
  public final LinearLayout flashLayout;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final LinearLayout sureLayout;

  /**
   * Bound from the id rl145.
   */
  @NonNull
  public final RelativeLayout layout145;

  @NonNull
  public final RelativeLayout captureLayout;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tipText;

  /**
   * Each parameter is stored in the field in the same position, so bind must pass the sixteen
   * children in exactly this order. Swapping two of the same type, such as iv1 and iv11, would
   * compile but wire the wrong views.
   */
  public CameraViewOcrBinding(@NonNull RelativeLayout rootView, @NonNull View btnCapture,
      @NonNull ImageView iv1, @NonNull ImageView iv11, @NonNull ImageView iv1212233,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSure, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llChoosePhoto, @NonNull LinearLayout llFlash,
      @NonNull LinearLayout llRefresh, @NonNull LinearLayout llSure,
      @NonNull RelativeLayout rl145, @NonNull RelativeLayout rlCapture,
      @NonNull RelativeLayout rlPreview, @NonNull TextView tv1, @NonNull TextView tvTip14324) {
    this.root = rootView;
    this.captureButton = btnCapture;
    this.icon1 = iv1;
    this.icon2 = iv11;
    this.icon3 = iv1212233;
    this.refreshIcon = ivRefresh;
    this.sureIcon = ivSure;
    this.bottomLayout = llBottom;
    this.choosePhotoLayout = llChoosePhoto;
    this.flashLayout = llFlash;
    this.refreshLayout = llRefresh;
    this.sureLayout = llSure;
    this.layout145 = rl145;
    this.captureLayout = rlCapture;
    this.previewLayout = rlPreview;
    this.text1 = tv1;
    this.tipText = tvTip14324;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraViewOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.gpicture_camera_view_ocr_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewOcrBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_capture;
      View btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.iv1;
      // Each typed lookup casts the view it finds. If the element with this id is not an
      // ImageView, the assignment throws ClassCastException rather than taking the missing-id
      // path.
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv11;
      ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
      if (iv11 == null) {
        break missingId;
      }

      id = R.id.iv1212233;
      ImageView iv1212233 = ViewBindings.findChildViewById(rootView, id);
      if (iv1212233 == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_choose_photo;
      LinearLayout llChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llChoosePhoto == null) {
        break missingId;
      }

      id = R.id.ll_flash;
      LinearLayout llFlash = ViewBindings.findChildViewById(rootView, id);
      if (llFlash == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_sure;
      LinearLayout llSure = ViewBindings.findChildViewById(rootView, id);
      if (llSure == null) {
        break missingId;
      }

      id = R.id.rl145;
      RelativeLayout rl145 = ViewBindings.findChildViewById(rootView, id);
      if (rl145 == null) {
        break missingId;
      }

      id = R.id.rl_capture;
      RelativeLayout rlCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlCapture == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_tip14324;
      TextView tvTip14324 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip14324 == null) {
        break missingId;
      }

      // rootView is cast only here, after all sixteen lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException only once every child has been found.
      return new CameraViewOcrBinding((RelativeLayout) rootView, btnCapture, iv1, iv11, iv1212233,
          ivRefresh, ivSure, llBottom, llChoosePhoto, llFlash, llRefresh, llSure, rl145,
          rlCapture, rlPreview, tv1, tvTip14324);
    }
    // If, say, iv_sure is absent, id still holds R.id.iv_sure when the block is left, so the
    // message ends in ":id/iv_sure". The ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
