/*
 * Holds typed references to the views of popup_sentence_read: the close, record, original and
 * own-recording images, the score texts, a dots indicator, a rating bar, a recording indicator,
 * the score panel and a ViewPager2 of sentences. bind passes the root straight to the constructor,
 * which looks up every view with findViewById.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import cn.telrilix.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds the views of the popup_sentence_read layout: the sentence pages, the record and play
 * buttons and the score panel.
 */
public final class PopupSentenceReadBinding implements ViewBinding {
  /**
   * Kept as a plain View, so getRoot returns the bound root with no cast.
   */
  @NonNull private final View rootView;
  @NonNull public final ImageView ivClose;
  @NonNull public final ImageView ivRecord;
  @NonNull public final ImageView ivOriginal;
  @NonNull public final ImageView ivMySound;
  @NonNull public final TextView tvTotalScore;
  @NonNull public final TextView tvIntegrity;
  @NonNull public final TextView tvAccuracy;
  @NonNull public final TextView tvFluency;
  @NonNull public final TextView tvRecordTip;
  @NonNull public final DotsIndicator dotsIndicator;
  @NonNull public final RatingBar ratingBar;
  @NonNull public final View recordingIndicator;
  @NonNull public final ConstraintLayout clScore;
  @NonNull public final ViewPager2 viewPager;

  /**
   * Each field takes the direct result of findViewById on the root. No result here is checked and
   * nothing throws, and findViewById also matches the root itself, not only its descendants.
   */
  private PopupSentenceReadBinding(@NonNull View root) {
    rootView = root;
    ivClose = root.findViewById(R.id.iv_close);
    ivRecord = root.findViewById(R.id.iv_record);
    ivOriginal = root.findViewById(R.id.iv_original);
    ivMySound = root.findViewById(R.id.iv_my_sound);
    tvTotalScore = root.findViewById(R.id.tv_total_score);
    tvIntegrity = root.findViewById(R.id.tv_integrity);
    tvAccuracy = root.findViewById(R.id.tv_accuracy);
    tvFluency = root.findViewById(R.id.tv_fluency);
    tvRecordTip = root.findViewById(R.id.tv_record_tip);
    dotsIndicator = root.findViewById(R.id.dots_indicator);
    ratingBar = root.findViewById(R.id.rating_bar);
    recordingIndicator = root.findViewById(R.id.recording_indicator);
    clScore = root.findViewById(R.id.cl_score);
    viewPager = root.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSentenceReadBinding bind(@NonNull View rootView) {
    // Performs no inflation; the caller must supply the root of popup_sentence_read.
    return new PopupSentenceReadBinding(rootView);
  }
}
