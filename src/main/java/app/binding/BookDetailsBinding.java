/*
 * Gives typed access to the views of the activity_book_details layout. Either inflate overload
 * creates the tree, optionally adds it to a parent, and hands the root to bind; bind can also be
 * called directly on a root that is already inflated. bind looks up each required child by id in a
 * fixed order, wraps the toolbar view in a LayoutBaseTitle2Binding, and passes everything to the
 * constructor, which only stores the references in public final fields. If a lookup fails, no
 * binding is built and a NullPointerException names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BookDetailsBinding implements ViewBinding {
    /**
     * Same object as main: bind casts the root once for this field and once for main, so both
     * reference the outer ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBuy;

    @NonNull
    public final ConstraintLayout clDetails;

    @NonNull
    public final ConstraintLayout clYindao;

    @NonNull
    public final HorizontalScrollView hsRg;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final ImageView ivyindao1;

    @NonNull
    public final ImageView ivyindao2;

    @NonNull
    public final View konwTop;

    @NonNull
    public final LinearLayout llAddQun;

    @NonNull
    public final LinearLayout llTokefu;

    /**
     * Not looked up by id: ViewBindings.findChildViewById searches only the root's children and
     * below, so it never returns the root itself, and bind gets this view by casting the root
     * instead.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RadioGroup rg;

    /**
     * A nested binding rather than a view; bind builds it from the view found under R.id.toolbar,
     * and its own fields give access to the toolbar's children.
     */
    @NonNull
    public final LayoutBaseTitle2Binding toolbar;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final NoPaddingTextView tvCourseNum;

    @NonNull
    public final TextView tvCourseNum2;

    @NonNull
    public final TextView tvGobuy;

    @NonNull
    public final TextView tvKnow;

    @NonNull
    public final TextView tvLookNum;

    @NonNull
    public final NoPaddingTextView tvPrice;

    @NonNull
    public final NoPaddingTextView tvSellprice;

    @NonNull
    public final NoPaddingTextView tvSellpriceLabel;

    @NonNull
    public final NoPaddingTextView tvXiaojie;

    @NonNull
    public final View viewtop;

    @NonNull
    public final ViewPager2 vpCourse;

    /**
     * Stores the references as given without checking them; bind is where each view is confirmed
     * to exist, so a caller that builds a binding directly must supply non-null views itself.
     */
    public BookDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBuy,
            @NonNull ConstraintLayout clDetails, @NonNull ConstraintLayout clYindao,
            @NonNull HorizontalScrollView hsRg, @NonNull ImageView ivBg, @NonNull ImageView ivPic,
            @NonNull ImageView ivyindao1, @NonNull ImageView ivyindao2, @NonNull View konwTop,
            @NonNull LinearLayout llAddQun, @NonNull LinearLayout llTokefu,
            @NonNull ConstraintLayout main, @NonNull SmartRefreshLayout refresh, @NonNull RadioGroup rg,
            @NonNull LayoutBaseTitle2Binding toolbar, @NonNull TextView tvBookName,
            @NonNull NoPaddingTextView tvCourseNum, @NonNull TextView tvCourseNum2,
            @NonNull TextView tvGobuy, @NonNull TextView tvKnow, @NonNull TextView tvLookNum,
            @NonNull NoPaddingTextView tvPrice, @NonNull NoPaddingTextView tvSellprice,
            @NonNull NoPaddingTextView tvSellpriceLabel, @NonNull NoPaddingTextView tvXiaojie,
            @NonNull View viewtop, @NonNull ViewPager2 vpCourse) {
        this.rootView = rootView;
        this.clBuy = clBuy;
        this.clDetails = clDetails;
        this.clYindao = clYindao;
        this.hsRg = hsRg;
        this.ivBg = ivBg;
        this.ivPic = ivPic;
        this.ivyindao1 = ivyindao1;
        this.ivyindao2 = ivyindao2;
        this.konwTop = konwTop;
        this.llAddQun = llAddQun;
        this.llTokefu = llTokefu;
        this.main = main;
        this.refresh = refresh;
        this.rg = rg;
        this.toolbar = toolbar;
        this.tvBookName = tvBookName;
        this.tvCourseNum = tvCourseNum;
        this.tvCourseNum2 = tvCourseNum2;
        this.tvGobuy = tvGobuy;
        this.tvKnow = tvKnow;
        this.tvLookNum = tvLookNum;
        this.tvPrice = tvPrice;
        this.tvSellprice = tvSellprice;
        this.tvSellpriceLabel = tvSellpriceLabel;
        this.tvXiaojie = tvXiaojie;
        this.viewtop = viewtop;
        this.vpCourse = vpCourse;
    }

    /**
     * Satisfies ViewBinding by returning the outer ConstraintLayout, the view to place on screen,
     * for example with setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so LayoutInflater creates no parent-derived
     * layout params for the root.
     */
    @NonNull
    public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null but attachToParent is false, LayoutInflater still uses parent to
     * build the root's layout params. attachToParent true requires a non-null parent, because
     * parent.addView is then called on it.
     */
    @NonNull
    public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here because inflating with attach true would return parent rather than
        // the layout's own root, and bind must be given the layout root.
        View root = inflater.inflate(R.layout.activity_book_details, parent, false);
        // Attaching happens before bind, so if a view is missing the exception is thrown after the
        // root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in field order and returns a binding only if all are found. Example: with
     * cl_buy present and cl_details absent, the block is left at the second check while id holds
     * R.id.cl_details; the exception names that id, and later views are never looked up.
     */
    @NonNull
    public static BookDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Every break follows an assignment to id, so code after this block sees the id whose
        // lookup returned null.
        missingId: {
            id = R.id.cl_buy;
            // findChildViewById returns null instead of throwing, including when the root is not a
            // ViewGroup; in that case the failure is reported as a missing cl_buy.
            ConstraintLayout clBuy = ViewBindings.findChildViewById(rootView, id);
            if (clBuy == null) {
                break missingId;
            }

            id = R.id.cl_details;
            ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
            if (clDetails == null) {
                break missingId;
            }

            id = R.id.cl_yindao;
            ConstraintLayout clYindao = ViewBindings.findChildViewById(rootView, id);
            if (clYindao == null) {
                break missingId;
            }

            id = R.id.hs_rg;
            HorizontalScrollView hsRg = ViewBindings.findChildViewById(rootView, id);
            if (hsRg == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.ivyindao1;
            ImageView ivyindao1 = ViewBindings.findChildViewById(rootView, id);
            if (ivyindao1 == null) {
                break missingId;
            }

            id = R.id.ivyindao2;
            ImageView ivyindao2 = ViewBindings.findChildViewById(rootView, id);
            if (ivyindao2 == null) {
                break missingId;
            }

            id = R.id.konw_top;
            View konwTop = ViewBindings.findChildViewById(rootView, id);
            if (konwTop == null) {
                break missingId;
            }

            id = R.id.ll_add_qun;
            LinearLayout llAddQun = ViewBindings.findChildViewById(rootView, id);
            if (llAddQun == null) {
                break missingId;
            }

            id = R.id.ll_tokefu;
            LinearLayout llTokefu = ViewBindings.findChildViewById(rootView, id);
            if (llTokefu == null) {
                break missingId;
            }

            // This cast runs only after the lookups above have succeeded, so any of those missing
            // views is reported first. A ViewGroup root that is not a ConstraintLayout fails here
            // with ClassCastException instead of the missing-view message.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rg;
            RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
            if (rg == null) {
                break missingId;
            }

            // Looked up as a plain View; its children are typed by the LayoutBaseTitle2Binding
            // built next, and that nested binding is what the toolbar field holds.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only once the toolbar view is known to be non-null; an exception from
            // LayoutBaseTitle2Binding.bind propagates from here before the remaining lookups run.
            LayoutBaseTitle2Binding binding_toolbar = LayoutBaseTitle2Binding.bind(toolbar);

            id = R.id.tv_book_name;
            TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_course_num;
            NoPaddingTextView tvCourseNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseNum == null) {
                break missingId;
            }

            id = R.id.tv_course_num_2;
            TextView tvCourseNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseNum2 == null) {
                break missingId;
            }

            id = R.id.tv_gobuy;
            TextView tvGobuy = ViewBindings.findChildViewById(rootView, id);
            if (tvGobuy == null) {
                break missingId;
            }

            id = R.id.tv_know;
            TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvKnow == null) {
                break missingId;
            }

            id = R.id.tv_look_num;
            TextView tvLookNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLookNum == null) {
                break missingId;
            }

            id = R.id.tv_price;
            NoPaddingTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sellprice;
            NoPaddingTextView tvSellprice = ViewBindings.findChildViewById(rootView, id);
            if (tvSellprice == null) {
                break missingId;
            }

            id = R.id.tv_sellprice_label;
            NoPaddingTextView tvSellpriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSellpriceLabel == null) {
                break missingId;
            }

            id = R.id.tv_xiaojie;
            NoPaddingTextView tvXiaojie = ViewBindings.findChildViewById(rootView, id);
            if (tvXiaojie == null) {
                break missingId;
            }

            id = R.id.viewtop;
            View viewtop = ViewBindings.findChildViewById(rootView, id);
            if (viewtop == null) {
                break missingId;
            }

            id = R.id.vp_course;
            ViewPager2 vpCourse = ViewBindings.findChildViewById(rootView, id);
            if (vpCourse == null) {
                break missingId;
            }

            // Arguments must match the constructor parameters one for one. Several share a type,
            // such as the TextView and NoPaddingTextView groups, so a swap would still compile and
            // bind the wrong view.
            return new BookDetailsBinding((ConstraintLayout) rootView, clBuy, clDetails, clYindao,
                    hsRg, ivBg, ivPic, ivyindao1, ivyindao2, konwTop, llAddQun, llTokefu, main,
                    refresh, rg, binding_toolbar, tvBookName, tvCourseNum, tvCourseNum2, tvGobuy,
                    tvKnow, tvLookNum, tvPrice, tvSellprice, tvSellpriceLabel, tvXiaojie, viewtop,
                    vpCourse);
        }
        // Turns the numeric id into its resource name in package:type/entry form, for example
        // <package>:id/cl_details, so the message identifies the view rather than showing an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding object exists on this path, and callers that want to handle a missing view
        // must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
