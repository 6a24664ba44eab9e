/*
 * Finds four required views by ID beneath an inflated root and hands them, in the order of the ids
 * array, to the private constructor, which casts the first two to TextView. Any ID with no
 * matching descendant aborts binding with a NullPointerException carrying the resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for popup_word_activate_notice. */
public final class WordActivateNoticePopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvExpireTime;
    @NonNull
    public final View closeView;
    @NonNull
    public final View okView;

    private WordActivateNoticePopupBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.tvContent = (TextView) views[0];
        this.tvExpireTime = (TextView) views[1];
        this.closeView = (View) views[2];
        this.okView = (View) views[3];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WordActivateNoticePopupBinding bind(@NonNull View rootView) {
        // This order fixes the array indices the constructor reads: 0 and 1 become TextViews,
        // while 2 and 3 stay plain Views.
        int[] ids = {R.id.tv_content, R.id.tv_expire_time, R.id.close_view, R.id.ok_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first missing ID ends the loop, so later IDs are never looked up.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new WordActivateNoticePopupBinding(rootView, views);
    }
}
