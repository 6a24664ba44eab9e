/*
 * Gives typed access to the twelve child views of the item_audio_lrc layout and to its
 * LinearLayout root. Both inflate overloads build the view tree and then pass it to bind, which is
 * the only place views are looked up. Callers that already hold an inflated row can call bind
 * directly. bind resolves each id in a fixed order and creates the binding only after every lookup
 * succeeds, so a binding obtained this way never holds a partial set of views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class AudioLrcItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView sChineseText;

  @NonNull
  public final View sChineseCoverView;

  @NonNull
  public final View sCoverView;

  @NonNull
  public final TextView sEnglishText;

  @NonNull
  public final View sEnglishCoverView;

  @NonNull
  public final TextView wChineseText;

  @NonNull
  public final View wChineseCoverView;

  @NonNull
  public final View wCoverView;

  @NonNull
  public final TextView wEnglishText;

  @NonNull
  public final View wEnglishCoverView;

  @NonNull
  public final TextView wSymbolText;

  /**
   * Stores the views exactly as given and checks none of them, so a binding built here directly,
   * rather than through bind, carries no guarantee that the views exist or share one root.
   */
  public AudioLrcItemBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
      @NonNull TextView sChineseText, @NonNull View sChineseCoverView, @NonNull View sCoverView,
      @NonNull TextView sEnglishText, @NonNull View sEnglishCoverView,
      @NonNull TextView wChineseText, @NonNull View wChineseCoverView, @NonNull View wCoverView,
      @NonNull TextView wEnglishText, @NonNull View wEnglishCoverView,
      @NonNull TextView wSymbolText) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.sChineseText = sChineseText;
    this.sChineseCoverView = sChineseCoverView;
    this.sCoverView = sCoverView;
    this.sEnglishText = sEnglishText;
    this.sEnglishCoverView = sEnglishCoverView;
    this.wChineseText = wChineseText;
    this.wChineseCoverView = wChineseCoverView;
    this.wCoverView = wCoverView;
    this.wEnglishText = wEnglishText;
    this.wEnglishCoverView = wEnglishCoverView;
    this.wSymbolText = wSymbolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioLrcItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater generates no layout params for the root and
    // attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioLrcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // never left to the inflater; when it is requested, the addView below does it.
    View root = inflater.inflate(R.layout.item_audio_lrc, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioLrcItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed, and the error path can name it.
    int id;
    // Each step sets id and then searches. A null result breaks out of the block and skips all
    // later lookups and the constructor. Example: if tv_s_cover is absent, line, tv_s_chinese and
    // tv_s_chinese_cover are found, id is left at R.id.tv_s_cover, and the exception names that
    // resource.
    missingId: {
      id = R.id.line;
      // findChildViewById searches the views beneath rootView, not rootView itself, so each id
      // here must belong to a descendant of the root.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tv_s_chinese;
      TextView sChineseText = ViewBindings.findChildViewById(rootView, id);
      if (sChineseText == null) {
        break missingId;
      }

      id = R.id.tv_s_chinese_cover;
      View sChineseCoverView = ViewBindings.findChildViewById(rootView, id);
      if (sChineseCoverView == null) {
        break missingId;
      }

      id = R.id.tv_s_cover;
      View sCoverView = ViewBindings.findChildViewById(rootView, id);
      if (sCoverView == null) {
        break missingId;
      }

      id = R.id.tv_s_english;
      TextView sEnglishText = ViewBindings.findChildViewById(rootView, id);
      if (sEnglishText == null) {
        break missingId;
      }

      id = R.id.tv_s_english_cover;
      View sEnglishCoverView = ViewBindings.findChildViewById(rootView, id);
      if (sEnglishCoverView == null) {
        break missingId;
      }

      id = R.id.tv_w_chinese;
      TextView wChineseText = ViewBindings.findChildViewById(rootView, id);
      if (wChineseText == null) {
        break missingId;
      }

      id = R.id.tv_w_chinese_cover;
      View wChineseCoverView = ViewBindings.findChildViewById(rootView, id);
      if (wChineseCoverView == null) {
        break missingId;
      }

      id = R.id.tv_w_cover;
      View wCoverView = ViewBindings.findChildViewById(rootView, id);
      if (wCoverView == null) {
        break missingId;
      }

      id = R.id.tv_w_english;
      TextView wEnglishText = ViewBindings.findChildViewById(rootView, id);
      if (wEnglishText == null) {
        break missingId;
      }

      id = R.id.tv_w_english_cover;
      View wEnglishCoverView = ViewBindings.findChildViewById(rootView, id);
      if (wEnglishCoverView == null) {
        break missingId;
      }

      id = R.id.tv_w_symbol;
      TextView wSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (wSymbolText == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Any other root type throws
      // ClassCastException even when all twelve ids were found.
      return new AudioLrcItemBinding((LinearLayout) rootView, lineView, sChineseText,
          sChineseCoverView, sCoverView, sEnglishText, sEnglishCoverView, wChineseText,
          wChineseCoverView, wCoverView, wEnglishText, wEnglishCoverView, wSymbolText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, so the message ends with something like id/tv_s_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
