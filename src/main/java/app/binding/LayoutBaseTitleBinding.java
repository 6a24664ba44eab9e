/*
 * Binds the layout_base_title layout, a LinearLayout root holding one FrameLayout, five
 * ImageViews, three TextViews and one plain View. inflate builds the tree and hands its root to
 * bind. bind looks up those ten children by id in a fixed order, then either constructs the
 * binding or throws NullPointerException naming the first missing id. Each field is final and is
 * set once through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class LayoutBaseTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout flRight;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivResDown;

    @NonNull
    public final ImageView ivResEc;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final TextView tvExchangeHistory;

    @NonNull
    public final TextView tvMenuCancel;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vTopLine;

    /**
     * All twelve arguments are stored as they are; when built by bind, llTitle and root are the
     * same view.
     */
    public LayoutBaseTitleBinding(@NonNull LinearLayout root, @NonNull FrameLayout flRight,
            @NonNull ImageView ivBack, @NonNull ImageView ivMenu, @NonNull ImageView ivResDown,
            @NonNull ImageView ivResEc, @NonNull ImageView ivRight,
            @NonNull LinearLayout llTitle, @NonNull TextView tvExchangeHistory,
            @NonNull TextView tvMenuCancel, @NonNull TextView tvTitle, @NonNull View vTopLine) {
        this.root = root;
        this.flRight = flRight;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.ivResDown = ivResDown;
        this.ivResEc = ivResEc;
        this.ivRight = ivRight;
        this.llTitle = llTitle;
        this.tvExchangeHistory = tvExchangeHistory;
        this.tvMenuCancel = tvMenuCancel;
        this.tvTitle = tvTitle;
        this.vTopLine = vTopLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching; the caller places the returned root.
     */
    @NonNull
    public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honored by addView below, not by the inflater, so bind always sees the
        // unattached root. A null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_base_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBaseTitleBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing child can be named in the error.
        int id;
        // Each lookup first records its id, then breaks out on null so the throw after the block
        // reports that id. Views found before the missing one are discarded.
        missingId: {
            id = R.id.fl_right;
            FrameLayout flRight = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_right);
            if (flRight == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_menu);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.iv_res_down;
            ImageView ivResDown = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_res_down);
            if (ivResDown == null) {
                break missingId;
            }

            id = R.id.iv_res_ec;
            ImageView ivResEc = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_res_ec);
            if (ivResEc == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right);
            if (ivRight == null) {
                break missingId;
            }

            // llTitle is the root itself rather than a child lookup, so it cannot be missing. If
            // the root is not a LinearLayout, this cast throws ClassCastException before
            // tvExchangeHistory is looked up.
            LinearLayout llTitle = (LinearLayout) rootView;

            // Unlike the other ids this one is camel case, so the layout must use exactly
            // tvExchangeHistory as its id.
            id = R.id.tvExchangeHistory;
            TextView tvExchangeHistory = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvExchangeHistory);
            if (tvExchangeHistory == null) {
                break missingId;
            }

            id = R.id.tv_menu_cancel;
            TextView tvMenuCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_menu_cancel);
            if (tvMenuCancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_top_line;
            // vTopLine is not cast, so any view class with this id binds.
            View vTopLine = ViewBindings.findChildViewById(rootView, R.id.v_top_line);
            if (vTopLine == null) {
                break missingId;
            }

            return new LayoutBaseTitleBinding((LinearLayout) rootView, flRight, ivBack, ivMenu,
                    ivResDown, ivResEc, ivRight, llTitle, tvExchangeHistory, tvMenuCancel, tvTitle,
                    vTopLine);
        }
        // Example: if iv_back is found but iv_menu is not, id holds R.id.iv_menu here, and the
        // message ends with its full name, package:id/iv_menu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
