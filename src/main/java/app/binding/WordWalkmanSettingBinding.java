/*
 * The inflate overloads create the view tree and pass its root to bind, which looks up eight
 * required descendants in order and passes them to the private constructor. Lookups stop at the
 * first ID with no view, and the method throws a NullPointerException naming that resource. bind
 * itself neither inflates nor attaches anything.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the popup_word_walkman_setting layout. All fields are non-null when built by bind.
 */
public final class WordWalkmanSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView symbolsSwitch;

  @NonNull
  public final ImageView exampleSwitch;

  @NonNull
  public final TextView shuffleText;

  /**
   * orderRow and confirm are plain Views, so any view class satisfies those two IDs. The other
   * lookups need the declared types, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View orderRow;

  @NonNull
  public final View confirm;

  @NonNull
  public final RecyclerView repeatList;

  @NonNull
  public final RecyclerView speedList;

  @NonNull
  public final RecyclerView periodList;

  private WordWalkmanSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView symbolsSwitch, @NonNull ImageView exampleSwitch, @NonNull TextView shuffleText, @NonNull View orderRow, @NonNull View confirm, @NonNull RecyclerView repeatList, @NonNull RecyclerView speedList, @NonNull RecyclerView periodList) {
    this.rootView = rootView;
    this.symbolsSwitch = symbolsSwitch;
    this.exampleSwitch = exampleSwitch;
    this.shuffleText = shuffleText;
    this.orderRow = orderRow;
    this.confirm = confirm;
    this.repeatList = repeatList;
    this.speedList = speedList;
    this.periodList = periodList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWalkmanSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordWalkmanSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params. The manual addView afterwards requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_word_walkman_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordWalkmanSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view. If
    // speed_list is absent, the first six lookups succeed, id equals R.id.speed_list, and
    // period_list is never searched.
    int id;
    missingId: {
      id = R.id.symbols_switch;
      ImageView symbolsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (symbolsSwitch == null) {
        break missingId;
      }

      id = R.id.example_switch;
      ImageView exampleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (exampleSwitch == null) {
        break missingId;
      }

      id = R.id.shuffle_text;
      TextView shuffleText = ViewBindings.findChildViewById(rootView, id);
      if (shuffleText == null) {
        break missingId;
      }

      id = R.id.order_row;
      View orderRow = ViewBindings.findChildViewById(rootView, id);
      if (orderRow == null) {
        break missingId;
      }

      id = R.id.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.repeat_list;
      RecyclerView repeatList = ViewBindings.findChildViewById(rootView, id);
      if (repeatList == null) {
        break missingId;
      }

      id = R.id.speed_list;
      RecyclerView speedList = ViewBindings.findChildViewById(rootView, id);
      if (speedList == null) {
        break missingId;
      }

      id = R.id.period_list;
      RecyclerView periodList = ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      // All eight views were found. The root must be a ConstraintLayout for this cast, and the
      // three RecyclerView arguments must stay in constructor order because swapping them still
      // compiles.
      return new WordWalkmanSettingBinding((ConstraintLayout) rootView, symbolsSwitch, exampleSwitch, shuffleText, orderRow, confirm, repeatList, speedList, periodList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
