/*
 * Binds the activity_search_data layout, whose root is a ConstraintLayout, to typed fields. These
 * cover a history area, a tag flow, a tab list, a pager, empty and search panels and an included
 * toolbar. inflate loads the layout detached and optionally adds it to a parent before bind
 * resolves each child ID in turn. The toolbar is wrapped in its own LayoutBaseTitleSearchBinding,
 * so callers reach its views through that nested object. The first required child that is not
 * found ends binding with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivitySearchDataBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final TagFlowLayout tfl;

  @NonNull
  public final LayoutBaseTitleSearchBinding toolbar;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Keeps references only; the constructor accepts whatever it is handed, including a toolbar
   * binding built elsewhere.
   */
  public ActivitySearchDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHistory, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llSearch,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvTab, @NonNull TagFlowLayout tfl,
      @NonNull LayoutBaseTitleSearchBinding toolbar, @NonNull TextView tvLabel,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.clHistory = clHistory;
    this.ivDelete = ivDelete;
    this.llEmpty = llEmpty;
    this.llSearch = llSearch;
    this.main = main;
    this.rvTab = rvTab;
    this.tfl = tfl;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySearchDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View as the layout root, so bind sees
    // the ConstraintLayout; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and each one assigns id first, so breaking out of this block
    // leaves id on the first ID that was not found under rootView.
    missingId: {
      id = R.id.cl_history;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // main is the root itself rather than a child, so it equals root; the cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.tfl;
      TagFlowLayout tfl = ViewBindings.findChildViewById(rootView, id);
      if (tfl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is an included layout; here only its
      // presence is checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is handed to the nested binding, which resolves the toolbar's own children;
      // nothing here catches what it throws, so any failure passes straight out of bind.
      LayoutBaseTitleSearchBinding binding_toolbar = LayoutBaseTitleSearchBinding.bind(toolbar);

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySearchDataBinding((ConstraintLayout) rootView, clHistory, ivDelete,
          llEmpty, llSearch, main, rvTab, tfl, binding_toolbar, tvLabel, viewPager);
    }
    // getResourceName turns the numeric ID back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
