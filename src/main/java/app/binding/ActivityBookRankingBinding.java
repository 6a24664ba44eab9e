/*
 * Turns the activity_book_ranking layout into typed view references. inflate builds the view tree
 * with no parent, looks up four required children by id under the root, wraps the title_bar child
 * in a LayoutStatusTitleBinding and hands everything to the private constructor. Unlike most
 * bindings here there is no separate bind(View) method, so a binding can only come from a fresh
 * inflation. A missing child aborts with a NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;

/** Binding for activity_book_ranking. */
public final class ActivityBookRankingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final RecyclerView tabList;
    @NonNull
    public final ViewPager2 pager;

    private ActivityBookRankingBinding(ConstraintLayout rootView, LayoutStatusTitleBinding titleBar,
            ImageView backgroundImage, RecyclerView tabList, ViewPager2 pager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.backgroundImage = backgroundImage;
        this.tabList = tabList;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookRankingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached anywhere, and the caller must place it
        // itself.
        View root = inflater.inflate(R.layout.activity_book_ranking, null, false);
        int id;
        // Each step stores its id before the lookup, so breaking out of this block leaves id
        // holding the first child that was not found.
        missingId: {
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(root, id);
            if (titleBar == null) break missingId;
            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(root, id);
            if (backgroundImage == null) break missingId;
            id = R.id.tab_list;
            RecyclerView tabList = ViewBindings.findChildViewById(root, id);
            if (tabList == null) break missingId;
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(root, id);
            if (pager == null) break missingId;
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityBookRankingBinding((ConstraintLayout) root,
                    LayoutStatusTitleBinding.bind(titleBar), backgroundImage, tabList, pager);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
