/*
 * Holds typed references to the views of the activity_guide layout: a ViewPager2, a dots
 * indicator, a TextView and the root. The inflate overloads create the layout and delegate to
 * bind, which resolves each child by id and throws a NullPointerException naming the first absent
 * id. A returned instance therefore never has a null field.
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
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class GuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Same object as rootView; bind takes it from the root itself rather than searching the children
   * for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvStartUsing;

  @NonNull
  public final ViewPager2 viewPager2;

  public GuideBinding(@NonNull ConstraintLayout rootView, @NonNull DotsIndicator dotsIndicator,
      @NonNull ConstraintLayout main, @NonNull TextView tvStartUsing,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.main = main;
    this.tvStartUsing = tvStartUsing;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the inflater from attaching; parent only informs layout parameters, and
    // attachment happens below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dots_indicator;
      // A view found under this id but of another class fails at the cast with ClassCastException
      // instead of reaching the null check.
      DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when tv_start_using and view_pager2 are present.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_start_using;
      TextView tvStartUsing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartUsing == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new GuideBinding((ConstraintLayout) rootView, dotsIndicator, main, tvStartUsing,
          viewPager2);
    }
    // id still holds the last id tried, the one whose lookup returned null, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
