/*
 * Binds the popup_word_evaluation layout, exposing title and message texts and close, cancel and
 * confirm views under a ConstraintLayout root. bind gathers the five children into an array in the
 * order of its ids and throws on the first absent one. The constructor then assigns the slots by
 * index.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_word_evaluation. */
public final class PopupWordEvaluationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;
    @NonNull
    public final View close;
    @NonNull
    public final View cancel;
    @NonNull
    public final View confirm;

    private PopupWordEvaluationBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.title = (TextView) views[0];
        this.message = (TextView) views[1];
        // The last three slots stay plain Views, so only the title and message casts can fail
        // here.
        this.close = (View) views[2];
        this.cancel = (View) views[3];
        this.confirm = (View) views[4];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWordEvaluationBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.title, R.id.message, R.id.close, R.id.cancel, R.id.confirm};
        View[] views = new View[ids.length];
        // If message is missing, the loop throws at i equal to 1, and close, cancel and confirm
        // are not looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new PopupWordEvaluationBinding(rootView, views);
    }
}
