/*
 * Binds the empty_search_layout view tree to typed fields for its image and its text. Inflating
 * always goes through bind. bind looks up iv and then tv under the root and builds the binding, or
 * throws a NullPointerException naming the first id not found.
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
public final class EmptySearchLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    /**
     * Keeps the three references exactly as passed; the non-null guarantee comes from bind, not
     * from this constructor.
     */
    public EmptySearchLayoutBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView image,
                                    @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The root is inflated unattached, so this returns the layout root itself, with the parent
        // used only for layout params. When attachToParent is true, the parent must be non-null
        // because it is then added to by hand.
        View root = inflater.inflate(R.layout.empty_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptySearchLayoutBinding bind(@NonNull View rootView) {
        // id keeps the lookup in progress. If iv is found but tv is not, the block exits with id
        // equal to R.id.tv, and the message names that resource.
        int id;
        missingId:
        {
            id = R.id.iv;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.tv;
                TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    // This cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return new EmptySearchLayoutBinding((ConstraintLayout) rootView, image, text);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
