/*
 * Gathers the views of the activity_word_member layout into final, typed fields. bind looks up
 * twelve ids from a local array and stops at the first absent one with a NullPointerException
 * naming it. It passes the found views to the private constructor, which casts each one by its
 * position and wraps the first through LayoutStatusTitleBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/** Binding for activity_word_member. */
public final class ActivityWordMemberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LayoutStatusTitleBinding titleBar;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvRenew;
    @NonNull
    public final TextView tvPayDesc;
    @NonNull
    public final TextView tvExpire;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final Button btnOpen;
    @NonNull
    public final RecyclerView rvPrice;
    @NonNull
    public final WebView webView;

    /**
     * Each index must match the position of its id in bind's array: views[3] is the view found for
     * R.id.tv_nick_name, and so on. A view of the wrong class throws ClassCastException at its
     * cast here, only after every id has been found.
     */
    private ActivityWordMemberBinding(View rootView, View[] views) {
        this.rootView = (ConstraintLayout) rootView;
        this.titleBar = LayoutStatusTitleBinding.bind(views[0]);
        this.ivTopBg = (ImageView) views[1];
        this.ivAvatar = (ImageView) views[2];
        this.tvNickName = (TextView) views[3];
        this.tvRenew = (TextView) views[4];
        this.tvPayDesc = (TextView) views[5];
        this.tvExpire = (TextView) views[6];
        this.tvPrice = (TextView) views[7];
        this.tvOriginalPrice = (TextView) views[8];
        this.btnOpen = (Button) views[9];
        this.rvPrice = (RecyclerView) views[10];
        this.webView = (WebView) views[11];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWordMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Only a no-parent overload exists here, so the root is inflated with no layout params and
        // is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_word_member, null, false));
    }

    @NonNull
    public static ActivityWordMemberBinding bind(@NonNull View rootView) {
        // The order of this array fixes both the lookup order and the indexes the constructor
        // reads.
        int[] ids = {R.id.title_bar, R.id.iv_top_bg, R.id.iv_avatar, R.id.tv_nick_name, R.id.tv_renew, R.id.tv_pay_desc, R.id.tv_expire, R.id.tv_price, R.id.tv_original_price, R.id.btn_open, R.id.rv_price, R.id.web_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // For example, if iv_avatar is missing, the loop stops with i equal to 2 and the
                // message ends with id/iv_avatar.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActivityWordMemberBinding(rootView, views);
    }
}
