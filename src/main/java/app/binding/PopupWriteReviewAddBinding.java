/*
 * Binds the popup_write_review_add layout. It exposes a book title and cover, a close image, a
 * content EditText inside a LinearLayout, a submit text and a RecyclerView of photos, all under a
 * ConstraintLayout root. inflate produces a detached root and passes it to bind. bind looks up the
 * seven children in order, builds the binding only when all are found, and reports the first
 * absent one by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/** Binding for popup_write_review_add. */
public final class PopupWriteReviewAddBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvBookTitle;
    @NonNull
    public final ImageView ivBookCover;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final EditText etContent;
    /**
     * Typed as LinearLayout, so the view under content_layout must be one, or bind fails with
     * ClassCastException at that assignment.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final RecyclerView rvPhotos;

    /**
     * Arguments are positional, and ivBookCover and ivClose share a type, so swapping them still
     * compiles but binds each field to the other view.
     */
    private PopupWriteReviewAddBinding(ConstraintLayout rootView, TextView tvBookTitle, ImageView ivBookCover, ImageView ivClose, EditText etContent, LinearLayout contentLayout, TextView tvSubmit, RecyclerView rvPhotos) {
        this.rootView = rootView;
        this.tvBookTitle = tvBookTitle;
        this.ivBookCover = ivBookCover;
        this.ivClose = ivClose;
        this.etContent = etContent;
        this.contentLayout = contentLayout;
        this.tvSubmit = tvSubmit;
        this.rvPhotos = rvPhotos;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWriteReviewAddBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.popup_write_review_add, null, false));
    }

    @NonNull
    public static PopupWriteReviewAddBinding bind(@NonNull View rootView) {
        int id;
        // For example, with iv_book_cover missing, id holds iv_book_cover at the break, and
        // iv_close through rv_photos are not searched.
        missingId: {
            id = R.id.tv_book_title;
            TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBookTitle == null) break missingId;
            id = R.id.iv_book_cover;
            ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookCover == null) break missingId;
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) break missingId;
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missingId;
            id = R.id.rv_photos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) break missingId;
            // Reached only after all seven lookups succeed; the root must itself be a
            // ConstraintLayout for the cast.
            return new PopupWriteReviewAddBinding((ConstraintLayout) rootView, tvBookTitle, ivBookCover, ivClose, etContent, contentLayout, tvSubmit, rvPhotos);
        }
        // Uses the last id set in the block, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
