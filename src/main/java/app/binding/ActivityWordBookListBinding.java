/*
 * Collects the seven required children of activity_word_book_list with a loop over an id array,
 * rather than one block per view. bind fills a parallel View array and throws a
 * NullPointerException naming the first id it cannot find. The private constructor then casts each
 * slot to its field type and wraps slot 0 in a LayoutStatusTitleBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for activity_word_book_list. */
public final class ActivityWordBookListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final View hintClose;
    @NonNull
    public final View changeVersion;
    @NonNull
    public final View hintConfirm;
    @NonNull
    public final RecyclerView stageTabs;
    @NonNull
    public final RecyclerView bookList;

    /**
     * Slots are read by position: index i here must be the view for ids[i] in bind, so adding or
     * reordering an id means changing both places.
     */
    private ActivityWordBookListBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.titleBar = LayoutStatusTitleBinding.bind(views[0]);
        this.versionName = (TextView) views[1];
        // The (View) casts do nothing; only the TextView, RecyclerView and root casts can throw
        // ClassCastException.
        this.hintClose = (View) views[2];
        this.changeVersion = (View) views[3];
        this.hintConfirm = (View) views[4];
        this.stageTabs = (RecyclerView) views[5];
        this.bookList = (RecyclerView) views[6];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_word_book_list, null, false));
    }

    @NonNull
    public static ActivityWordBookListBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.title_bar, R.id.version_name, R.id.hint_close, R.id.change_version, R.id.hint_confirm, R.id.stage_tabs, R.id.book_list};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null, so later slots are never filled or checked.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActivityWordBookListBinding(rootView, views);
    }
}
