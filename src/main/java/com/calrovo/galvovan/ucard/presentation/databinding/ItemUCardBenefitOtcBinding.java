/*
 * Gives typed, non-null access to the views of the item_u_card_benefit_otc layout, whose root is a
 * CardView. inflate builds the view tree and passes it to bind. bind looks up eight child views by
 * id in a fixed order, then either returns a binding that holds them all or throws, naming the
 * first id it could not find. Each field is set once in the private constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoTextView;

public final class ItemUCardBenefitOtcBinding implements ViewBinding {
  /**
   * Cast to CardView in bind and exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DittoTextView availableBalance;

  @NonNull
  public final DittoTextView availableBalanceLabel;

  @NonNull
  public final ConstraintLayout availableBalanceLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoTextView expirationLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DittoTextView renewLabel;

  @NonNull
  public final DittoTextView title;

  /**
   * Private, so instances come only from bind, after every lookup has produced a non-null view.
   */
  private ItemUCardBenefitOtcBinding(@NonNull CardView rootView,
      @NonNull DittoTextView availableBalance, @NonNull DittoTextView availableBalanceLabel,
      @NonNull ConstraintLayout availableBalanceLayout, @NonNull View divider,
      @NonNull DittoTextView expirationLabel, @NonNull ImageView icon,
      @NonNull DittoTextView renewLabel, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.availableBalance = availableBalance;
    this.availableBalanceLabel = availableBalanceLabel;
    this.availableBalanceLayout = availableBalanceLayout;
    this.divider = divider;
    this.expirationLabel = expirationLabel;
    this.icon = icon;
    this.renewLabel = renewLabel;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers can use card methods without a
   * cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing the parent with attachToRoot set to false lets the inflater take layout parameters
   * from the parent without attaching the view; addView then attaches it only when asked. A true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ItemUCardBenefitOtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_benefit_otc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails at the first missing view, in declaration order. For example, if divider is absent,
   * expiration_label and the later ids are never looked up and the message names divider. The cast
   * to CardView runs only after all eight lookups succeed, and it throws ClassCastException if the
   * root is not a CardView.
   */
  @NonNull
  public static ItemUCardBenefitOtcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return, so the code after it runs only when a
    // lookup came back null, with id still holding that lookup's id.
    missingId: {
      id = R.id.available_balance;
      DittoTextView availableBalance = ViewBindings.findChildViewById(rootView, id);
      if (availableBalance == null) {
        break missingId;
      }

      id = R.id.available_balance_label;
      DittoTextView availableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableBalanceLabel == null) {
        break missingId;
      }

      id = R.id.available_balance_layout;
      ConstraintLayout availableBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableBalanceLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expiration_label;
      DittoTextView expirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.renew_label;
      DittoTextView renewLabel = ViewBindings.findChildViewById(rootView, id);
      if (renewLabel == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemUCardBenefitOtcBinding((CardView) rootView, availableBalance,
          availableBalanceLabel, availableBalanceLayout, divider, expirationLabel, icon, renewLabel,
          title);
    }
    // getResourceName gives the full package:type/entry name, so the message says exactly which
    // layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
