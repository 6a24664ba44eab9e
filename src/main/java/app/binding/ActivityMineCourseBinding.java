/*
 * Wraps the activity_mine_course layout: a ConstraintLayout root holding two tab containers with
 * their text and indicator views, a LinearLayout around the tabs, a ViewPager2 and a title bar.
 * The inflate overloads build the tree and pass it to bind, which looks up every child in a fixed
 * order and stops at the first one missing. The title bar is not kept as a raw view but wrapped in
 * its own LayoutBaseTitleBinding, so its inner views are reached through toolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;

/**
 * @noinspection ALL
 */
public final class ActivityMineCourseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clTab1;

    @NonNull
    public final ConstraintLayout clTab2;

    @NonNull
    public final LinearLayout llTab;

    /**
     * Refers to the same object as root, since bind takes it from rootView rather than from a
     * lookup.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final View tabView1;

    @NonNull
    public final View tabView2;

    /**
     * A nested binding over the title bar view found under the toolbar id.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    @NonNull
    public final TextView tvTab1;

    @NonNull
    public final TextView tvTab2;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMineCourseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTab1, @NonNull ConstraintLayout clTab2,
            @NonNull LinearLayout llTab, @NonNull ConstraintLayout main, @NonNull View tabView1,
            @NonNull View tabView2, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvTab1,
            @NonNull TextView tvTab2, @NonNull ViewPager2 viewPager) {
        this.root = rootView;
        this.clTab1 = clTab1;
        this.clTab2 = clTab2;
        this.llTab = llTab;
        this.main = main;
        this.tabView1 = tabView1;
        this.tabView2 = tabView2;
        this.toolbar = toolbar;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMineCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the root gets matching layout params. Attaching happens
        // explicitly next, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_mine_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMineCourseBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            id = R.id.cl_tab_1;
            ConstraintLayout clTab1 = ViewBindings.findChildViewById(rootView, id);
            if (clTab1 == null) {
                break missingId;
            }

            id = R.id.cl_tab_2;
            ConstraintLayout clTab2 = ViewBindings.findChildViewById(rootView, id);
            if (clTab2 == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
            if (llTab == null) {
                break missingId;
            }

            // No lookup and no change to id here. The root view itself is the main view, so this
            // step can never trigger the missing-view error.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.tab_view_1;
            View tabView1 = ViewBindings.findChildViewById(rootView, id);
            if (tabView1 == null) {
                break missingId;
            }

            id = R.id.tab_view_2;
            View tabView2 = ViewBindings.findChildViewById(rootView, id);
            if (tabView2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View and then wrapped by LayoutBaseTitleBinding.bind. Anything that
            // call throws passes straight out of this method.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            id = R.id.tv_tab_1;
            TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.tv_tab_2;
            TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab2 == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // root and main are both rootView. The cast throws ClassCastException if the layout
            // root is not a ConstraintLayout.
            return new ActivityMineCourseBinding((ConstraintLayout) rootView, clTab1, clTab2, llTab,
                    main, tabView1, tabView2, binding_toolbar, tvTab1, tvTab2, viewPager);
        }
        // id still holds the lookup that failed. Because the lookups run in a fixed order, only
        // the first absent view is named: a layout missing both tv_tab_1 and viewPager reports
        // tv_tab_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
