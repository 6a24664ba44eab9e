/*
 * Binds the popup_update_apk layout: a top image and four text views exposed as typed fields. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up iv_top, tv_1, tv_2,
 * tv_content and tv_title in that order. It returns a binding once all five are found, or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
public final class PopupUpdateApkBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the references as given. bind is the path that checks each one is present.
     */
    public PopupUpdateApkBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView ivTop,
                                 @NonNull TextView tvFirst,
                                 @NonNull TextView tvSecond,
                                 @NonNull TextView tvContent,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivTop = ivTop;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupUpdateApkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupUpdateApkBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates without attaching, so the layout root is returned. The parent is passed only so
        // the root gets suitable layout params.
        View root = inflater.inflate(R.layout.popup_update_apk, parent, false);
        // Requesting attachment with a null parent calls addView on null, so a parent must be
        // supplied when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupUpdateApkBinding bind(@NonNull View rootView) {
        // id names the lookup in progress. For example, if iv_top and tv_1 are found but tv_2 is
        // not, id stays R.id.tv_2 and the message reports that name.
        int id;
        missingId:
        {
            id = R.id.iv_top;
            ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTop != null) {
                id = R.id.tv_1;
                TextView tvFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvFirst != null) {
                    id = R.id.tv_2;
                    TextView tvSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvSecond != null) {
                        id = R.id.tv_content;
                        TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvContent != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                // All five lookups succeeded at this point. The root cast throws
                                // ClassCastException unless the layout root is a ConstraintLayout.
                                return new PopupUpdateApkBinding((ConstraintLayout) rootView, ivTop, tvFirst,
                                        tvSecond, tvContent, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name,
        // not the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
