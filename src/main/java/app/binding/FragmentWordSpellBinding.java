/*
 * Binds fragment_word_spell: an explanation text and two RecyclerViews, one for positions and one
 * for options. inflate builds the tree without attaching it and delegates to bind. bind finds
 * tv_explain, rv_position and rv_option in order, and leaves the labeled block at the first miss
 * so that the exception can name that id.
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
 * Holds the views of the fragment_word_spell layout. All fields are non-null when built by bind.
 */
public final class FragmentWordSpellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final RecyclerView rvPosition;

  @NonNull
  public final RecyclerView rvOption;

  private FragmentWordSpellBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExplain, @NonNull RecyclerView rvPosition, @NonNull RecyclerView rvOption) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.rvPosition = rvPosition;
    this.rvOption = rvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordSpellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordSpellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the layout root, not the parent, because attach is false here.
    // Attaching is done separately, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_word_spell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordSpellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      // Each RecyclerView is found by its own id. Swapping the ids would silently give the
      // position and option lists each other's views.
      id = R.id.rv_position;
      RecyclerView rvPosition = ViewBindings.findChildViewById(rootView, id);
      if (rvPosition == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      // If tv_explain and both lists resolve, the binding is built; the cast requires a
      // LinearLayout root.
      return new FragmentWordSpellBinding((LinearLayout) rootView, tvExplain, rvPosition, rvOption);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
