/*
 * Looks up six required views by ID beneath an inflated root and passes them, in ids order, to the
 * private constructor, which casts each into its typed field. The first absent ID aborts binding
 * with a NullPointerException naming that resource, and later IDs are not searched.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_memorize_notice. */
public final class WordMemorizeNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvSure;
    @NonNull
    public final ImageView ivNoNoticeCheck;
    @NonNull
    public final TextView noNoticeLabel;
    @NonNull
    public final View closeView;

    /**
     * Reads views by fixed index, so element k must be the view for the k-th ID in bind. views[5]
     * is kept as a plain View; the rest are cast and throw ClassCastException on a type mismatch.
     */
    private WordMemorizeNoticeBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.tvTitle = (TextView) views[0];
        this.tvMessage = (TextView) views[1];
        this.tvSure = (TextView) views[2];
        this.ivNoNoticeCheck = (ImageView) views[3];
        this.noNoticeLabel = (TextView) views[4];
        this.closeView = views[5];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordMemorizeNoticeBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.tv_title, R.id.tv_message, R.id.tv_sure, R.id.iv_no_notice_check,
                R.id.no_notice_label, R.id.close_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new WordMemorizeNoticeBinding(rootView, views);
    }
}
