/*
 * Looks up two required child views by ID under an already inflated root and passes them, in ID
 * order, to the private constructor, which casts them into typed fields. A missing view stops
 * binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_zhuanxianglianxi. */
public final class PopupZhuanxianglianxiBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View closeView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Index i of views holds the view for ids[i] in bind, so the two arrays must stay in the same
     * order. The root must be a ConstraintLayout or the cast throws ClassCastException.
     */
    private PopupZhuanxianglianxiBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.closeView = views[0];
        this.recyclerView = (RecyclerView) views[1];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupZhuanxianglianxiBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.close_view, R.id.recycler_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new PopupZhuanxianglianxiBinding(rootView, views);
    }
}
