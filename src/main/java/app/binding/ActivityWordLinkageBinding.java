/*
 * Gathers the views of the activity_word_linkage layout into one object, with a final, typed field
 * for each view, so callers can reach them without findViewById. Both inflate overloads inflate
 * the layout and hand its root to bind. bind looks up thirteen child ids in a fixed order and
 * wraps the title bar view through LayoutBaseTitleBinding.bind. It then passes everything to the
 * private constructor. A lookup that comes back empty stops the search and throws a
 * NullPointerException naming that id, so an instance exists only once every view has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;
import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the activity_word_linkage layout. All fields are non-null when built by bind.
 */
public final class ActivityWordLinkageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvSymbolUk;

  @NonNull
  public final TextView tvSymbolUs;

  @NonNull
  public final TextView tvSpelling;

  /**
   * layoutSymbolUk and layoutSymbolUs are typed as plain View, so any view class that carries
   * these ids passes bind.
   */
  @NonNull
  public final View layoutSymbolUk;

  @NonNull
  public final View layoutSymbolUs;

  @NonNull
  public final LottieAnimationView lotSymbolA;

  @NonNull
  public final LottieAnimationView lotSymbolE;

  @NonNull
  public final RecyclerView rvPhonic;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWord;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it receives
   * without checking them again.
   */
  private ActivityWordLinkageBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull TextView tvDetail, @NonNull TextView tvWord, @NonNull TextView tvSymbolUk, @NonNull TextView tvSymbolUs, @NonNull TextView tvSpelling, @NonNull View layoutSymbolUk, @NonNull View layoutSymbolUs, @NonNull LottieAnimationView lotSymbolA, @NonNull LottieAnimationView lotSymbolE, @NonNull RecyclerView rvPhonic, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvWord) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDetail = tvDetail;
    this.tvWord = tvWord;
    this.tvSymbolUk = tvSymbolUk;
    this.tvSymbolUs = tvSymbolUs;
    this.tvSpelling = tvSpelling;
    this.layoutSymbolUk = layoutSymbolUk;
    this.layoutSymbolUs = layoutSymbolUs;
    this.lotSymbolA = lotSymbolA;
    this.lotSymbolE = lotSymbolE;
    this.rvPhonic = rvPhonic;
    this.refreshLayout = refreshLayout;
    this.rvWord = rvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityWordLinkageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no layout params for the root and does not attach
    // it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordLinkageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_word_linkage, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The root is added before bind
      // runs, so if bind throws, the root stays inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordLinkageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, when break jumps to the error lines, it still
    // holds the id of the lookup that failed.
    int id;
    missingId: {
      id = R.id.title_bar;
      // findChildViewById is generic, and its result is cast to the variable's type at the
      // assignment; a view of another class under this id throws ClassCastException instead of
      // taking the break.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped as soon as it is found, before any of the remaining ids are
      // checked.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_symbol_uk;
      TextView tvSymbolUk = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolUk == null) {
        break missingId;
      }

      id = R.id.tv_symbol_us;
      TextView tvSymbolUs = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolUs == null) {
        break missingId;
      }

      id = R.id.tv_spelling;
      TextView tvSpelling = ViewBindings.findChildViewById(rootView, id);
      if (tvSpelling == null) {
        break missingId;
      }

      id = R.id.layout_symbol_uk;
      View layoutSymbolUk = ViewBindings.findChildViewById(rootView, id);
      if (layoutSymbolUk == null) {
        break missingId;
      }

      id = R.id.layout_symbol_us;
      View layoutSymbolUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSymbolUs == null) {
        break missingId;
      }

      id = R.id.lot_symbol_a;
      LottieAnimationView lotSymbolA = ViewBindings.findChildViewById(rootView, id);
      if (lotSymbolA == null) {
        break missingId;
      }

      id = R.id.lot_symbol_e;
      LottieAnimationView lotSymbolE = ViewBindings.findChildViewById(rootView, id);
      if (lotSymbolE == null) {
        break missingId;
      }

      id = R.id.rv_phonic;
      RecyclerView rvPhonic = ViewBindings.findChildViewById(rootView, id);
      if (rvPhonic == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = ViewBindings.findChildViewById(rootView, id);
      if (rvWord == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityWordLinkageBinding((ConstraintLayout) rootView, binding_titleBar, tvDetail, tvWord, tvSymbolUk, tvSymbolUs, tvSpelling, layoutSymbolUk, layoutSymbolUs, lotSymbolA, lotSymbolE, rvPhonic, refreshLayout, rvWord);
    }
    // getResourceName turns the int id into its full resource name. For example, if title_bar and
    // tv_detail are found but tv_word is absent, id holds R.id.tv_word and the message ends with
    // id/tv_word. Only the first missing id in lookup order is reported, even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
