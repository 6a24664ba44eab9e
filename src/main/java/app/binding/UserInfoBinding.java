/*
 * Gives typed access to the views of the activity_user_info layout. Both inflate overloads inflate
 * the layout without attaching it, optionally add it to a parent, and pass the root to bind. bind
 * runs nine lookups in a fixed order and turns the toolbar view into a nested
 * LayoutBaseTitleBinding before assembling the binding. The first lookup that comes back null ends
 * the block and raises a NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * Binds activity_user_info. mainLayout is the root itself and toolbar is a nested LayoutBaseTitleBinding,
 * so getRoot() and mainLayout return the same view.
 */
public final class UserInfoBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so only a LinearLayout root is accepted.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout llHead;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * A nested binding over the view with id toolbar. Its inner views are reached through its own
     * fields.
     */
    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    public UserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull LinearLayout ll3, @NonNull LinearLayout ll4, @NonNull LinearLayout llHead,
            @NonNull LinearLayout llName, @NonNull LinearLayout mainLayout,
            @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvAddress, @NonNull TextView tvName,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.llHead = llHead;
        this.llName = llName;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the binding with no parent, so the root has no container layout params and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root and only borrows
        // parent for layout params. addView below then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.iv_head;
            // Each lookup's result is cast to the declared type by inference. An id bound to a
            // view of another class therefore throws ClassCastException rather than reaching the
            // missing-view message.
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ll_3;
            LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll_4;
            LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll_head;
            LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.ll_name;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            // This cast is reached only once the five lookups above succeed, so their absence is
            // reported before a non-LinearLayout root fails here.
            LinearLayout mainLayout = (LinearLayout) rootView;

            id = R.id.toolbar;
            // Looked up as a plain View because LayoutBaseTitleBinding reads its inner views. A failure
            // here reports R.id.toolbar.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Anything LayoutBaseTitleBinding.bind throws passes straight out of this method and does not
            // go through the message below.
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            // The lookups after the toolbar run only if the nested bind returned normally.
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            return new UserInfoBinding((LinearLayout) rootView, ivHead, ll3, ll4, llHead, llName,
                    mainLayout, binding_toolbar, tvAddress, tvName, tvPhone);
        }
        // Example: with every view present except tv_phone, the block exits at that check and id
        // holds R.id.tv_phone. The thrown message then ends in the name package:id/tv_phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
