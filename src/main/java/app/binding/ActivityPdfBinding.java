/*
 * Wraps the inflated PDF screen layout in one object whose fields hold its page viewer, a binding
 * for the title bar, and the page text view. Callers either inflate the layout through inflate,
 * which delegates to bind, or call bind on an already inflated root. bind looks up each required
 * child and throws if any is absent, so a binding returned by bind has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * PDF阅读器
 */
public final class ActivityPdfBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind takes it by casting the root, because the child lookup does
   * not match the root view itself.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PDFView pdf;

  /**
   * A nested binding for the included title bar, not a view; the title bar's views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView tvPage;

  public ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull PDFView pdf, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.main = main;
    this.pdf = pdf;
    this.toolbar = toolbar;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated layout rather than parent, which
    // bind needs; attaching is done by hand below, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdf;
      PDFView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitleBinding toolbarBinding = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      return new ActivityPdfBinding((ConstraintLayout) rootView, main, pdf, toolbarBinding,
          tvPage);
    }
    // id still holds the lookup that failed; e.g. with pdf and toolbar found but no tv_page, the
    // message ends in id/tv_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
