/*
 * Gives typed access to the views of the fragment_your_overview layout, whose root is a
 * FrameLayout holding four text views and a ConstraintLayout. Both inflate overloads end in bind,
 * and a caller with an already inflated root can call bind directly. bind looks up each child by
 * id in a fixed order and stops at the first one it cannot find, so a constructed instance never
 * holds a null view.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentYourOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DittoTextView giftCardsEarnedLabel;

  @NonNull
  public final DittoTextView giftCardsEarnedValue;

  @NonNull
  public final DittoTextView giftcardBalanceAmount;

  @NonNull
  public final DittoTextView upperGiftcardBalanceLabel;

  @NonNull
  public final ConstraintLayout yourOverviewConstraintLayout;

  /**
   * This is called only from bind, after every view argument has been checked for null.
   */
  private FragmentYourOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull DittoTextView giftCardsEarnedLabel, @NonNull DittoTextView giftCardsEarnedValue,
      @NonNull DittoTextView giftcardBalanceAmount,
      @NonNull DittoTextView upperGiftcardBalanceLabel,
      @NonNull ConstraintLayout yourOverviewConstraintLayout) {
    this.rootView = rootView;
    this.giftCardsEarnedLabel = giftCardsEarnedLabel;
    this.giftCardsEarnedValue = giftCardsEarnedValue;
    this.giftcardBalanceAmount = giftcardBalanceAmount;
    this.upperGiftcardBalanceLabel = upperGiftcardBalanceLabel;
    this.yourOverviewConstraintLayout = yourOverviewConstraintLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false, so the call returns the layout's own root and
    // not the parent. The parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_your_overview, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourOverviewBinding bind(@NonNull View rootView) {
    // This holds the id of the latest lookup, so after a break the exception names the view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the throw, so reaching the return means
    // all five views were found.
    missingId: {
      id = R.id.gift_cards_earned_label;
      DittoTextView giftCardsEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsEarnedLabel == null) {
        break missingId;
      }

      id = R.id.gift_cards_earned_value;
      DittoTextView giftCardsEarnedValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsEarnedValue == null) {
        break missingId;
      }

      id = R.id.giftcard_balance_amount;
      DittoTextView giftcardBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftcardBalanceAmount == null) {
        break missingId;
      }

      id = R.id.upper_giftcard_balance_label;
      DittoTextView upperGiftcardBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (upperGiftcardBalanceLabel == null) {
        break missingId;
      }

      id = R.id.your_overview_constraint_layout;
      ConstraintLayout yourOverviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourOverviewConstraintLayout == null) {
        break missingId;
      }

      return new FragmentYourOverviewBinding((FrameLayout) rootView, giftCardsEarnedLabel,
          giftCardsEarnedValue, giftcardBalanceAmount, upperGiftcardBalanceLabel,
          yourOverviewConstraintLayout);
    }
    // For example, if gift_cards_earned_value is absent, id still holds that id, and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
