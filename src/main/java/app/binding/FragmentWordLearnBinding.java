/*
 * Binds fragment_word_learn, whose only required child is a ViewPager2. Either inflate overload
 * creates the tree detached and passes it to bind, which checks for vp_learn and throws with its
 * resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.telrilix.R;

/**
 * Holds the views of the fragment_word_learn layout. All fields are non-null when built by bind.
 */
public final class FragmentWordLearnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpLearn;

  private FragmentWordLearnBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpLearn) {
    this.rootView = rootView;
    this.vpLearn = vpLearn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that root is the layout's root and not the parent. Passing
    // true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_word_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordLearnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp_learn;
      ViewPager2 vpLearn = ViewBindings.findChildViewById(rootView, id);
      if (vpLearn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than returning a binding.
      return new FragmentWordLearnBinding((LinearLayout) rootView, vpLearn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
