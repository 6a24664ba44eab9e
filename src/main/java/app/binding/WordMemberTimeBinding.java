/*
 * Finds five required descendants by ID under an inflated root and passes them, in the order of
 * the ids array, to the private constructor, which casts them to three TextViews and two Buttons.
 * A missing view stops binding with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_word_member_time. */
public final class WordMemberTimeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPriceTip;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnClose;

    private WordMemberTimeBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.tvNum = (TextView) views[0];
        this.tvPriceTip = (TextView) views[1];
        this.tvPrice = (TextView) views[2];
        this.btnConfirm = (Button) views[3];
        this.btnClose = (Button) views[4];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordMemberTimeBinding bind(@NonNull View rootView) {
        // Index order is the contract with the constructor: positions 0 to 2 must be TextViews and
        // positions 3 and 4 Buttons, or the casts throw ClassCastException.
        int[] ids = {R.id.tv_num, R.id.tv_price_tip, R.id.tv_price, R.id.btn_confirm, R.id.btn_close};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new WordMemberTimeBinding(rootView, views);
    }
}
