/*
 * Holds typed references to the views of the activity_feedback layout, so callers need not look
 * each one up. Both inflate overloads inflate the layout and hand its root to bind. bind finds
 * every required view in a fixed order, wraps the toolbar view in its own LayoutBaseTitleBinding,
 * and builds the binding from the results. The first view bind cannot find stops the lookups and
 * ends in a NullPointerException naming that view's resource, so no binding is ever returned
 * partly filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * Binds activity_feedback. mainLayout and rootView are the same LinearLayout, and toolbar is a
 * nested LayoutBaseTitleBinding built from the view with id toolbar rather than a plain view.
 */
public final class FeedbackBinding implements ViewBinding {
    /**
     * The root the binding was built from. bind casts it to LinearLayout, so binding any other
     * root type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox ckbAgree;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final LayoutBaseTitleBinding toolbar;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvSubmit;

    public FeedbackBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckbAgree,
            @NonNull EditText etContent, @NonNull EditText etPhone, @NonNull LinearLayout mainLayout,
            @NonNull RecyclerView rvPic, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvNum,
            @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.ckbAgree = ckbAgree;
        this.etContent = etContent;
        this.etPhone = etPhone;
        this.mainLayout = mainLayout;
        this.rvPic = rvPic;
        this.toolbar = toolbar;
        this.tvNum = tvNum;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater uses parent only to build layout
        // params and returns the layout's own root. The view is then added by hand below.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.ckb_agree;
            // The found view is cast to the variable's type by generic inference. A view with this
            // id but of another class therefore fails with ClassCastException instead of the
            // missing-view message.
            CheckBox ckbAgree = ViewBindings.findChildViewById(rootView, id);
            if (ckbAgree == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            // This cast comes after the first three lookups, so a missing ckb_agree, et_content or
            // et_phone is reported before a root that is not a LinearLayout can fail here.
            LinearLayout mainLayout = (LinearLayout) rootView;

            id = R.id.rv_pic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View and handed to LayoutBaseTitleBinding, which reads the views inside
            // it. Only this lookup reports R.id.toolbar through the message below.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Anything LayoutBaseTitleBinding.bind throws passes straight out of this method and does not
            // go through the missing-view message.
            LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            return new FeedbackBinding((LinearLayout) rootView, ckbAgree, etContent, etPhone,
                    mainLayout, rvPic, binding_toolbar, tvNum, tvSubmit);
        }
        // Example: if every view up to tv_num exists but tv_num does not, id still holds
        // R.id.tv_num. The message then ends with that resource's full name, in the
        // package:id/tv_num form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
