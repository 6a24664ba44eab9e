/*
 * Gathers the views of the activity_word_memorize layout: a wrapped title bar, a RecyclerView and
 * two text views. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the four ids in order and wraps the title bar through LayoutBaseTitleBinding.bind. It builds
 * the object only if all four are found, and otherwise throws a NullPointerException that names
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_memorize layout. All fields are non-null when built by bind.
 */
public final class ActivityWordMemorizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFast;

  @NonNull
  public final TextView tvStudy;

  private ActivityWordMemorizeBinding(@NonNull LinearLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull RecyclerView rv, @NonNull TextView tvFast, @NonNull TextView tvStudy) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rv = rv;
    this.tvFast = tvFast;
    this.tvStudy = tvStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordMemorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordMemorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_word_memorize, parent, false);
    // parent must be non-null when attachToParent is true; the root joins parent before bind runs,
    // so it stays there even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordMemorizeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failed id is still known after the break.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.rv;
      // The generic lookup casts at this assignment, so a non-RecyclerView under rv throws
      // ClassCastException here.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_fast;
      TextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tv_study;
      TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvStudy == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new ActivityWordMemorizeBinding((LinearLayout) rootView, binding_titleBar, rv, tvFast, tvStudy);
    }
    // For example, if tv_fast is missing, id holds R.id.tv_fast and the message ends with
    // id/tv_fast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
