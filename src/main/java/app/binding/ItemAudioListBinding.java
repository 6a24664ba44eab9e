/*
 * Gives typed access to the image and title views of the item_audio_list layout. Each inflate
 * overload creates the tree and passes it to bind. bind looks up iv and then tv_title below the
 * root and returns a binding over them. If either id is not found, bind throws a
 * NullPointerException naming it.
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
public final class ItemAudioListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * Stores the references as given; bind is the method that ensures each one exists.
     */
    public ItemAudioListBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView image,
                                @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The root is created without attaching, so the returned view is the layout root. The
        // parent, if any, only shapes its layout params.
        View root = inflater.inflate(R.layout.item_audio_list, parent, false);
        // A true flag with a null parent would call addView on null, so callers attaching must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioListBinding bind(@NonNull View rootView) {
        // Records the id being looked up. If iv is present but tv_title is absent, control leaves
        // the labelled block with id equal to R.id.tv_title, and that name goes into the error.
        int id;
        missingId:
        {
            id = R.id.iv;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.tv_title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // Reached only when both lookups succeed. The root cast requires a
                    // ConstraintLayout at the top of the layout.
                    return new ItemAudioListBinding((ConstraintLayout) rootView, image, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
