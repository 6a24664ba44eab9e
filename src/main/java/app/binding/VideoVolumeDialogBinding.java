/*
 * Wraps the video_volume_dialog layout: a LinearLayout root holding an inner LinearLayout under
 * the content id and a ProgressBar under volume_progressbar. The inflate overloads build the tree,
 * and bind checks both children in that order, throwing with the resource name of the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * @noinspection ALL
 */
public final class VideoVolumeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Looked up by id inside the root, unlike root, which is the inflated view itself.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ProgressBar volumeProgressbar;

    public VideoVolumeDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout content, @NonNull ProgressBar volumeProgressbar) {
        this.root = rootView;
        this.content = content;
        this.volumeProgressbar = volumeProgressbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the inflated root. Attaching is done
        // explicitly below when asked, and a null parent then makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.video_volume_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoVolumeDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.volume_progressbar;
            // Checked after content, so a layout missing both views reports content.
            ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgressbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new VideoVolumeDialogBinding((LinearLayout) rootView, content,
                    volumeProgressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
