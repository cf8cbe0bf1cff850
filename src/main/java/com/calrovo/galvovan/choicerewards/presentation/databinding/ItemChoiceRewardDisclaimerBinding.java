/*
 * Binds the reward disclaimer item layout, exposing its title, agreement text, a description view
 * of an accessibility-aware link type, and the root itself. inflate builds the tree from
 * R.layout.item_choice_reward_disclaimer and calls bind. bind looks up the three children by id,
 * takes the root by cast, and throws naming the first missing id.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;
import com.calrovo.galvovan.common.ui.accessibility.TextViewWithAccessibleLinks;

import ditto.DittoTextView;

public final class ItemChoiceRewardDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView choiceRewardAgreement;

  /**
   * Declared with the common UI module's link-aware text view type, so the view under this id in
   * the layout must be of that class or a subclass.
   */
  @NonNull
  public final TextViewWithAccessibleLinks choiceRewardDisclaimerDescription;

  /**
   * Same object as rootView, filled in by bind with a direct cast rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout choiceRewardDisclaimerRootView;

  @NonNull
  public final DittoTextView choiceRewardDisclaimerTitle;

  private ItemChoiceRewardDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView choiceRewardAgreement,
      @NonNull TextViewWithAccessibleLinks choiceRewardDisclaimerDescription,
      @NonNull ConstraintLayout choiceRewardDisclaimerRootView,
      @NonNull DittoTextView choiceRewardDisclaimerTitle) {
    this.rootView = rootView;
    this.choiceRewardAgreement = choiceRewardAgreement;
    this.choiceRewardDisclaimerDescription = choiceRewardDisclaimerDescription;
    this.choiceRewardDisclaimerRootView = choiceRewardDisclaimerRootView;
    this.choiceRewardDisclaimerTitle = choiceRewardDisclaimerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceRewardDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the root; a non-null parent still provides its
    // layout parameters.
    View root = inflater.inflate(R.layout.item_choice_reward_disclaimer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceRewardDisclaimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block to the throw after it; the return runs only
    // when every child is found.
    missingId: {
      id = R.id.choice_reward_agreement;
      DittoTextView choiceRewardAgreement = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardAgreement == null) {
        break missingId;
      }

      id = R.id.choice_reward_disclaimer_description;
      // The result is cast on assignment, so a plain text view under this id throws
      // ClassCastException rather than the missing-view exception.
      TextViewWithAccessibleLinks choiceRewardDisclaimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardDisclaimerDescription == null) {
        break missingId;
      }

      // The root is not searched for among its own children but cast directly, so no id is
      // recorded and this line cannot lead to the missing-view message.
      ConstraintLayout choiceRewardDisclaimerRootView = (ConstraintLayout) rootView;

      id = R.id.choice_reward_disclaimer_title;
      DittoTextView choiceRewardDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceRewardDisclaimerTitle == null) {
        break missingId;
      }

      return new ItemChoiceRewardDisclaimerBinding((ConstraintLayout) rootView,
          choiceRewardAgreement, choiceRewardDisclaimerDescription, choiceRewardDisclaimerRootView,
          choiceRewardDisclaimerTitle);
    }
    // id holds the failed lookup's id, e.g. R.id.choice_reward_disclaimer_title if only the title
    // is missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
