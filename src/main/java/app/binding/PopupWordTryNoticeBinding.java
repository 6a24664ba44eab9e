/*
 * Binds the popup_word_try_notice layout, exposing only its close Button under a ConstraintLayout
 * root. bind looks up btn_close and throws naming it if it is absent; otherwise it passes a
 * one-slot array to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_word_try_notice. */
public final class PopupWordTryNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button btnClose;

    private PopupWordTryNoticeBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        // Slot 0 must be a Button; a view of another type under btn_close throws
        // ClassCastException here.
        this.btnClose = (Button) views[0];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWordTryNoticeBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.btn_close};
        View[] views = new View[ids.length];
        // Runs once, since the array holds a single id.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new PopupWordTryNoticeBinding(rootView, views);
    }
}
