/*
 * Gives typed access to the copy control, course title and note count inside the my-note bottom
 * bar. There is no inflate here: callers pass an already existing bar view to bind. bind resolves
 * the three views in order and throws naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for the bottom bar of activity_my_note (bound over the bar view). */
public final class LayoutMyNoteBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView copyButton;
    @NonNull
    public final TextView courseTitleText;
    @NonNull
    public final TextView noteCountText;

    private LayoutMyNoteBottomBinding(LinearLayout rootView, TextView copyButton, TextView courseTitleText, TextView noteCountText) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.courseTitleText = courseTitleText;
        this.noteCountText = noteCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the bar itself, a LinearLayout, and not the whole activity root, because it
     * is both searched and cast.
     */
    @NonNull
    public static LayoutMyNoteBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves id naming the view that was
            // not found.
            id = R.id.copy_button;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) break missingId;
            id = R.id.course_title_text;
            TextView courseTitleText = ViewBindings.findChildViewById(rootView, id);
            if (courseTitleText == null) break missingId;
            id = R.id.note_count_text;
            TextView noteCountText = ViewBindings.findChildViewById(rootView, id);
            if (noteCountText == null) break missingId;
            // Reached only when copy_button, course_title_text and note_count_text are all found.
            return new LayoutMyNoteBottomBinding((LinearLayout) rootView, copyButton, courseTitleText, noteCountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
