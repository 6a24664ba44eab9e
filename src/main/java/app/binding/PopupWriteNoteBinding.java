/*
 * Binds the popup_write_note layout. It exposes a title, a public flag image and its toggle, a
 * content EditText and its container, a drag bar, a submit text and a close button, all under a
 * ConstraintLayout root. inflate creates a detached root and delegates to bind. bind looks up the
 * eight children in a fixed order, assigning id before each lookup, and returns the binding only
 * when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for popup_write_note. */
public final class PopupWriteNoteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivPublic;
    @NonNull
    public final EditText etContent;
    /**
     * contentContainer, publicToggle and dragBar are typed only as View, so any view type under
     * those ids binds without a cast.
     */
    @NonNull
    public final View contentContainer;
    @NonNull
    public final View publicToggle;
    @NonNull
    public final View dragBar;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final Button btnClose;

    /**
     * Arguments are positional and several share a type, so swapping two View or TextView
     * arguments would still compile but bind the wrong views.
     */
    private PopupWriteNoteBinding(ConstraintLayout rootView, TextView tvTitle, ImageView ivPublic, EditText etContent, View contentContainer, View publicToggle, View dragBar, TextView tvSubmit, Button btnClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivPublic = ivPublic;
        this.etContent = etContent;
        this.contentContainer = contentContainer;
        this.publicToggle = publicToggle;
        this.dragBar = dragBar;
        this.tvSubmit = tvSubmit;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWriteNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // No inflate overload takes a parent, so the root is always inflated without one and left
        // unattached.
        return bind(inflater.inflate(R.layout.popup_write_note, null, false));
    }

    @NonNull
    public static PopupWriteNoteBinding bind(@NonNull View rootView) {
        int id;
        // If the lookups for tv_title, iv_public and et_content succeed but content_container
        // fails, id is content_container when the block exits and the remaining four ids are not
        // searched.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.iv_public;
            ImageView ivPublic = ViewBindings.findChildViewById(rootView, id);
            if (ivPublic == null) break missingId;
            id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) break missingId;
            id = R.id.content_container;
            View contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.public_toggle;
            View publicToggle = ViewBindings.findChildViewById(rootView, id);
            if (publicToggle == null) break missingId;
            id = R.id.drag_bar;
            View dragBar = ViewBindings.findChildViewById(rootView, id);
            if (dragBar == null) break missingId;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missingId;
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) break missingId;
            // The root is cast only after every child has been found.
            return new PopupWriteNoteBinding((ConstraintLayout) rootView, tvTitle, ivPublic, etContent, contentContainer, publicToggle, dragBar, tvSubmit, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
