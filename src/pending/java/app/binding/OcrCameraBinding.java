/*
 * Binds the views that the gpicture_camera_view_ocr layout adds to a caller-supplied parent: a
 * CameraX PreviewView, an OcrCaptureLayout, a FocusImageView, a TextureView and several image and
 * text views. inflate attaches the layout's contents to parent and then binds against parent
 * itself, so the parent becomes the binding's root. bind looks up all nine views in order and
 * throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.camera.OcrCaptureLayout;

import com.luck.lib.camerax.widget.FocusImageView;

public final class OcrCameraBinding implements ViewBinding {
    /**
     * Typed as plain View because it is either the parent that inflate received or the view passed
     * to bind. No cast is made.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final OcrCaptureLayout captureLayout;

    @NonNull
    public final ImageView coverPreview;

    /**
     * coverPreviewBg only needs to be some View, so any view class with id cover_preview_bg is
     * accepted.
     */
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

    /**
     * A TextureView, separate from the PreviewView in cameraPreview. Both must be present.
     */
    @NonNull
    public final TextureView videoPlayPreview;

    public OcrCameraBinding(@NonNull View rootView, @NonNull PreviewView cameraPreview,
            @NonNull OcrCaptureLayout captureLayout, @NonNull ImageView coverPreview,
            @NonNull View coverPreviewBg, @NonNull FocusImageView focusView,
            @NonNull ImageView imageFlash, @NonNull ImageView imageSwitch,
            @NonNull TextView tvCurrentTime, @NonNull TextureView videoPlayPreview) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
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

    /**
     * Takes a parent and has no attach flag, because the layout is always added to parent.
     */
    @NonNull
    public static OcrCameraBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checks parent explicitly, so a null parent fails with the message parent before the
        // inflater is touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent and returns parent.
        // That is why the result is ignored and bind is given parent instead, so getRoot returns
        // parent.
        inflater.inflate(R.layout.gpicture_camera_view_ocr, parent);
        return bind(parent);
    }

    @NonNull
    public static OcrCameraBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.cameraPreviewView;
            // Lookups run in the order shown. Each result is cast to its declared type, so a view
            // of another class under that id throws ClassCastException.
            PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.capture_layout;
            OcrCaptureLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.cover_preview;
            ImageView coverPreview = ViewBindings.findChildViewById(rootView, id);
            if (coverPreview == null) {
                break missingId;
            }

            id = R.id.cover_preview_bg;
            View coverPreviewBg = ViewBindings.findChildViewById(rootView, id);
            if (coverPreviewBg == null) {
                break missingId;
            }

            id = R.id.focus_view;
            FocusImageView focusView = ViewBindings.findChildViewById(rootView, id);
            if (focusView == null) {
                break missingId;
            }

            id = R.id.image_flash;
            ImageView imageFlash = ViewBindings.findChildViewById(rootView, id);
            if (imageFlash == null) {
                break missingId;
            }

            id = R.id.image_switch;
            ImageView imageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (imageSwitch == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.video_play_preview;
            TextureView videoPlayPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayPreview == null) {
                break missingId;
            }

            // rootView is passed through uncast, so a root of any View type is accepted.
            return new OcrCameraBinding(rootView, cameraPreview, captureLayout, coverPreview,
                    coverPreviewBg, focusView, imageFlash, imageSwitch, tvCurrentTime, videoPlayPreview);
        }
        // Example: if the layout lacks video_play_preview, the eight earlier checks pass and id
        // stays R.id.video_play_preview. The message then ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
