/*
 * Binds one row of the item_choice_rewards_selection layout: a ConstraintLayout root with three
 * text views and a radio button. bind checks the children by id in the order current label, radio
 * button, description, display name, and throws on the first one missing. The root is exposed
 * twice, once through getRoot and once as choiceRewardsItemLayout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoRadioButton;
import ditto.DittoTextView;

public final class ItemChoiceRewardsSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView choiceRewardsCurrent;

  /**
   * This is the same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout choiceRewardsItemLayout;

  @NonNull
  public final DittoRadioButton choiceRewardsSelect;

  @NonNull
  public final DittoTextView choiceRewardsTypeDesc;

  @NonNull
  public final DittoTextView choiceRewardsTypeDisplayName;

  /**
   * The constructor is private, so instances come only from bind after its null checks.
   */
  private ItemChoiceRewardsSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView choiceRewardsCurrent,
      @NonNull ConstraintLayout choiceRewardsItemLayout,
      @NonNull DittoRadioButton choiceRewardsSelect,
      @NonNull DittoTextView choiceRewardsTypeDesc,
      @NonNull DittoTextView choiceRewardsTypeDisplayName) {
    this.rootView = rootView;
    this.choiceRewardsCurrent = choiceRewardsCurrent;
    this.choiceRewardsItemLayout = choiceRewardsItemLayout;
    this.choiceRewardsSelect = choiceRewardsSelect;
    this.choiceRewardsTypeDesc = choiceRewardsTypeDesc;
    this.choiceRewardsTypeDisplayName = choiceRewardsTypeDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceRewardsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates without attaching, so the root comes back as this row's ConstraintLayout. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_choice_rewards_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceRewardsSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choice_rewards_current;
      DittoTextView choiceRewardsCurrent = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardsCurrent == null) {
        break missingId;
      }

      // This is taken from the root itself instead of looked up, because findChildViewById
      // searches only below the view it is given and cannot match the root. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout choiceRewardsItemLayout = (ConstraintLayout) rootView;

      // The radio button is checked second, so if it and the description are both missing, only
      // the radio button's id is reported.
      id = R.id.choice_rewards_select;
      DittoRadioButton choiceRewardsSelect = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardsSelect == null) {
        break missingId;
      }

      id = R.id.choice_rewards_type_desc;
      DittoTextView choiceRewardsTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardsTypeDesc == null) {
        break missingId;
      }

      id = R.id.choice_rewards_type_display_name;
      DittoTextView choiceRewardsTypeDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardsTypeDisplayName == null) {
        break missingId;
      }

      // The root is passed both as rootView and as choiceRewardsItemLayout, so the two fields
      // refer to one view.
      return new ItemChoiceRewardsSelectionBinding((ConstraintLayout) rootView, choiceRewardsCurrent,
          choiceRewardsItemLayout, choiceRewardsSelect, choiceRewardsTypeDesc,
          choiceRewardsTypeDisplayName);
    }
    // The id still holds the first lookup that failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
