/*
 * Binds the shared title bar and exposes each of its four views under several field names that
 * refer to the same view objects. bind looks up status_bar, iv_back, tv_title and iv_right through
 * an id array and throws on the first miss. It then casts each view by its array index into the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * Binding for layout_status_title, the title bar with a status bar spacer. The screens that
 * include it name its views differently, so each view is exposed under each of those names.
 */
public final class LayoutStatusTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View statusBar, statusBarView;
    @NonNull
    public final ImageView backButton, ivRight, actionView;
    @NonNull
    public final TextView title, tvTitle, titleText;

    private LayoutStatusTitleBinding(LinearLayout rootView, View statusBar, ImageView back,
            TextView title, ImageView right) {
        this.rootView = rootView;
        // The chained assignment stores one object in both fields, so a change made through
        // statusBar is visible through statusBarView.
        this.statusBar = this.statusBarView = statusBar;
        this.backButton = back;
        // title, tvTitle and titleText are all the same TextView; likewise ivRight and actionView
        // share one ImageView.
        this.title = this.tvTitle = this.titleText = title;
        this.ivRight = this.actionView = right;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStatusTitleBinding bind(@NonNull View rootView) {
        // The positions in this array fix the indexes used below: 0 is the status bar, 1 is back,
        // 2 is the title and 3 is the right icon. Reordering it without updating the casts would
        // pass the wrong views.
        int[] ids = {R.id.status_bar, R.id.iv_back, R.id.tv_title, R.id.iv_right};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws on the first null, so views[] is fully populated once it finishes.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Views of the wrong type for index 1, 2 or 3 fail here with ClassCastException, since the
        // lookup does not check types.
        return new LayoutStatusTitleBinding((LinearLayout) rootView, views[0],
                (ImageView) views[1], (TextView) views[2], (ImageView) views[3]);
    }
}
