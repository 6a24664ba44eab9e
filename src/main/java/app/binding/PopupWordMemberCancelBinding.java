/*
 * Binds the popup_word_member_cancel layout, exposing its cancel and confirm views under a
 * ConstraintLayout root. bind finds both by id and stores them in an array, and the constructor
 * takes slot 0 as cancel and slot 1 as confirm.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_word_member_cancel. */
public final class PopupWordMemberCancelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View cancel;
    @NonNull
    public final View confirm;

    /**
     * The only cast is on the root, so a root that is not a ConstraintLayout throws
     * ClassCastException here.
     */
    private PopupWordMemberCancelBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.cancel = (View) views[0];
        this.confirm = (View) views[1];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWordMemberCancelBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.cancel, R.id.confirm};
        View[] views = new View[ids.length];
        // If cancel is absent, the loop throws at i equal to 0 and confirm is not searched.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new PopupWordMemberCancelBinding(rootView, views);
    }
}
