/*
 * Binds one transaction row of the rewards history layout, giving typed access to its child views
 * and its inner content layout. inflate builds the row from R.layout.item_choice_transaction,
 * optionally attaches it, and passes it to bind. bind searches for each child by id in a fixed
 * order and either constructs the binding or throws, naming the first id it could not find.
 * getRoot returns the root object bind received.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoTextView;

public final class ItemChoiceTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView amount;

  @NonNull
  public final ImageView choiceItemLogo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DittoTextView dateRedeemed;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoTextView title;

  @NonNull
  public final DittoTextView viewCardLabel;

  /**
   * Private, so bind is the only way to build an instance and every reference is non-null.
   */
  private ItemChoiceTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView amount, @NonNull ImageView choiceItemLogo,
      @NonNull ConstraintLayout contentLayout, @NonNull DittoTextView dateRedeemed,
      @NonNull View divider, @NonNull DittoTextView title, @NonNull DittoTextView viewCardLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.choiceItemLogo = choiceItemLogo;
    this.contentLayout = contentLayout;
    this.dateRedeemed = dateRedeemed;
    this.divider = divider;
    this.title = title;
    this.viewCardLabel = viewCardLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not add the root to parent; a non-null parent still shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.item_choice_transaction, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the throw after the block; the return runs only after all
    // seven children are found.
    missingId: {
      // Generic id names such as amount, title and divider are searched only below this root, so
      // views with the same ids elsewhere in the screen are not picked up.
      id = R.id.amount;
      DittoTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.choice_item_logo;
      ImageView choiceItemLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemLogo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date_redeemed;
      DittoTextView dateRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (dateRedeemed == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If title is missing, five lookups have already succeeded, id holds R.id.title on exit,
      // view_card_label is never searched, and the message names title.
      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_card_label;
      DittoTextView viewCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewCardLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a ConstraintLayout.
      return new ItemChoiceTransactionBinding((ConstraintLayout) rootView, amount, choiceItemLogo,
          contentLayout, dateRedeemed, divider, title, viewCardLabel);
    }
    // Turns the id still held from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
