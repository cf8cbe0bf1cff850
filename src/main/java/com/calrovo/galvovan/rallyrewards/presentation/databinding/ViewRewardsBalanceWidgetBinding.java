/*
 * Binds the balance widget layout, whose root is a card, to typed references for its header,
 * balance amount, additional info, last-four-digits text and call-to-action button. Callers either
 * call inflate, which hands the new view to bind, or pass an already inflated view straight to
 * bind. bind finds every required child before it builds the object, so a layout missing any of
 * them throws instead of giving a partly filled binding.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ViewRewardsBalanceWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as balanceWidgetRoot, since bind passes the one
   * rootView for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DittoTextView balanceWidgetAdditionalInfo;

  @NonNull
  public final DittoTextView balanceWidgetBalanceAmount;

  @NonNull
  public final DittoButton balanceWidgetCtaButton;

  @NonNull
  public final DittoTextView balanceWidgetHeader;

  @NonNull
  public final CardView balanceWidgetRoot;

  @NonNull
  public final DittoTextView ucardLastFourDigits;

  /**
   * Private, so bind is the only way to get an instance, and every field has passed its null check
   * first.
   */
  private ViewRewardsBalanceWidgetBinding(@NonNull CardView rootView,
      @NonNull DittoTextView balanceWidgetAdditionalInfo,
      @NonNull DittoTextView balanceWidgetBalanceAmount,
      @NonNull DittoButton balanceWidgetCtaButton, @NonNull DittoTextView balanceWidgetHeader,
      @NonNull CardView balanceWidgetRoot, @NonNull DittoTextView ucardLastFourDigits) {
    this.rootView = rootView;
    this.balanceWidgetAdditionalInfo = balanceWidgetAdditionalInfo;
    this.balanceWidgetBalanceAmount = balanceWidgetBalanceAmount;
    this.balanceWidgetCtaButton = balanceWidgetCtaButton;
    this.balanceWidgetHeader = balanceWidgetHeader;
    this.balanceWidgetRoot = balanceWidgetRoot;
    this.ucardLastFourDigits = ucardLastFourDigits;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardsBalanceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params to the root, and
    // adding it by hand afterwards keeps the bind step the same in both cases; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rewards_balance_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardsBalanceWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.balance_widget_additional_info;
      DittoTextView balanceWidgetAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.balance_widget_balance_amount;
      DittoTextView balanceWidgetBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetBalanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_widget_cta_button;
      DittoButton balanceWidgetCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetCtaButton == null) {
        break missingId;
      }

      id = R.id.balance_widget_header;
      DittoTextView balanceWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetHeader == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because the card is rootView itself, which a child search
      // does not visit; a root that is not a CardView throws ClassCastException here, but only
      // after the four earlier lookups have succeeded.
      CardView balanceWidgetRoot = (CardView) rootView;

      id = R.id.ucard_last_four_digits;
      DittoTextView ucardLastFourDigits = ViewBindings.findChildViewById(rootView, id);
      if (ucardLastFourDigits == null) {
        break missingId;
      }

      return new ViewRewardsBalanceWidgetBinding((CardView) rootView, balanceWidgetAdditionalInfo,
          balanceWidgetBalanceAmount, balanceWidgetCtaButton, balanceWidgetHeader,
          balanceWidgetRoot, ucardLastFourDigits);
    }
    // Turns the numeric id into its full resource name for the message, so a missing header gives
    // a message ending in id/balance_widget_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
