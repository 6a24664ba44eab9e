/*
 * Binds popup_change_word_version: cancel and confirm TextViews plus a WheelView picker. bind
 * fills an array by looking up the ids in order, throws on the first miss, and passes the array to
 * the constructor, which casts each entry by index.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

/** Binding for popup_change_word_version. */
public final class PopupChangeWordVersionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final TextView confirmBtn;
    @NonNull
    public final WheelView wheelView;

    /**
     * views must hold at least three entries, in the order cancel, confirm, wheel. An entry of the
     * wrong type throws ClassCastException when it is assigned here.
     */
    private PopupChangeWordVersionBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.cancelBtn = (TextView) views[0];
        this.confirmBtn = (TextView) views[1];
        this.wheelView = (WheelView) views[2];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupChangeWordVersionBinding bind(@NonNull View rootView) {
        // This order is the contract with the constructor's indexes 0, 1 and 2; any change here
        // must match there.
        int[] ids = {R.id.cancel_btn, R.id.confirm_btn, R.id.wheel_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Every element of views is non-null by this point, because the loop throws before leaving
        // any slot empty.
        return new PopupChangeWordVersionBinding(rootView, views);
    }
}
