/*
 * Binds the popup_pay_method_2 layout: a content ConstraintLayout, close and confirm buttons, and
 * two RecyclerViews for member cards and pay methods. bind collects the five children by id into
 * an array, and the private constructor casts each array slot to its field type. Callers supply an
 * already inflated root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_pay_method_2. */
public final class PopupPayMethod2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final RecyclerView rvMemberCard;
    @NonNull
    public final RecyclerView rvPayMethod;

    /**
     * Relies on views being in the order of the ids array in bind, from index 0 for cl_content to
     * index 4 for rv_pay_method.
     */
    private PopupPayMethod2Binding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.clContent = (ConstraintLayout) views[0];
        this.btnClose = (Button) views[1];
        this.btnConfirm = (Button) views[2];
        this.rvMemberCard = (RecyclerView) views[3];
        this.rvPayMethod = (RecyclerView) views[4];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPayMethod2Binding bind(@NonNull View rootView) {
        int[] ids = {R.id.cl_content, R.id.btn_close, R.id.btn_confirm, R.id.rv_member_card, R.id.rv_pay_method};
        View[] views = new View[ids.length];
        // Stops at the first absent id. If btn_confirm is missing, i is 2 and rv_member_card and
        // rv_pay_method are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new PopupPayMethod2Binding(rootView, views);
    }
}
