/*
 * Wraps the item_audio_time layout: a ConstraintLayout root that also serves as clItem, plus one
 * TextView for tv_time. The inflate overloads build the tree, and bind checks that the text view
 * exists, throwing with its resource name if it does not.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * @noinspection ALL
 */
public final class ItemAudioTimeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final TextView tvTime;

    public ItemAudioTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull TextView tvTime) {
        this.root = rootView;
        // clItem and root end up as the same object, because bind passes rootView for both.
        this.clItem = clItem;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAudioTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audio_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioTimeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            // Taken from the root instead of looked up, so it needs no id and cannot be reported
            // missing. tv_time is the only lookup that can fail.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemAudioTimeBinding((ConstraintLayout) rootView, clItem, tvTime);
        }
        // id was set just before the only break, so the message always names tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
