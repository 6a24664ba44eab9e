/*
 * Wraps the inflated popup_common3 layout and gives typed references to its title, message,
 * cancel, close and sure views. Callers either use inflate, which delegates to bind, or pass an
 * already inflated root to bind. bind looks up each child in a fixed order and builds the binding
 * only when all five are present. The first one that is absent ends the lookup with an exception
 * that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for popup_common3. */
public final class PopupCommon3Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView cancel;
    /**
     * Typed only as View, so callers get no TextView methods on it.
     */
    @NonNull
    public final View close;
    @NonNull
    public final TextView sure;

    private PopupCommon3Binding(ConstraintLayout rootView, TextView title, TextView message, TextView cancel, View close, TextView sure) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.close = close;
        this.sure = sure;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCommon3Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the returned root is detached and
        // the caller must add it to a window or container.
        return bind(inflater.inflate(R.layout.popup_common3, null, false));
    }

    @NonNull
    public static PopupCommon3Binding bind(@NonNull View rootView) {
        int id;
        // id is reassigned just before each lookup, so a break leaves it holding the id that was
        // not found. For example, if title and message exist but cancel does not, the exception
        // names cancel.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) break missingId;
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) break missingId;
            id = R.id.sure;
            TextView sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) break missingId;
            return new PopupCommon3Binding((ConstraintLayout) rootView, title, message, cancel, close, sure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
