/*
 * Binds the views of a sweepstakes list item shown once an entry has ended, in the lost state, to
 * typed fields. inflate builds R.layout.item_sweepstakes_completed_lost, optionally adds it to a
 * parent, and calls bind. bind looks up nine children and takes the card from the root itself. The
 * root is a ConstraintLayoutButton, and sweepstakesCompletedLostItemCard refers to that same
 * object. Only the three-argument inflate exists, so the parent argument is always supplied.
 */
package com.calrovo.galvovan.sweepstakes.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.ConstraintLayoutButton;
import com.calrovo.galvovan.sweepstakes.presentation.R;

import ditto.DittoTextView;

public final class ItemSweepstakesCompletedLostBinding implements ViewBinding {
  /**
   * Same object as sweepstakesCompletedLostItemCard; bind obtains both by casting the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayoutButton rootView;

  @NonNull
  public final DittoTextView categoryTag;

  @NonNull
  public final DittoTextView coinItemAmountDesc;

  @NonNull
  public final ConstraintLayout coinItemDetailLayout;

  @NonNull
  public final ImageView coinItemIcon;

  @NonNull
  public final ImageView coinItemImage;

  @NonNull
  public final DittoTextView coinItemName;

  @NonNull
  public final DittoTextView dateEnded;

  @NonNull
  public final View divider2;

  /**
   * Assigned from the root by a cast rather than found by id, so it cannot be reported as missing.
   */
  @NonNull
  public final ConstraintLayoutButton sweepstakesCompletedLostItemCard;

  @NonNull
  public final DittoTextView usernameLabel;

  private ItemSweepstakesCompletedLostBinding(@NonNull ConstraintLayoutButton rootView,
      @NonNull DittoTextView categoryTag, @NonNull DittoTextView coinItemAmountDesc,
      @NonNull ConstraintLayout coinItemDetailLayout, @NonNull ImageView coinItemIcon,
      @NonNull ImageView coinItemImage, @NonNull DittoTextView coinItemName,
      @NonNull DittoTextView dateEnded, @NonNull View divider2,
      @NonNull ConstraintLayoutButton sweepstakesCompletedLostItemCard,
      @NonNull DittoTextView usernameLabel) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.coinItemAmountDesc = coinItemAmountDesc;
    this.coinItemDetailLayout = coinItemDetailLayout;
    this.coinItemIcon = coinItemIcon;
    this.coinItemImage = coinItemImage;
    this.coinItemName = coinItemName;
    this.dateEnded = dateEnded;
    this.divider2 = divider2;
    this.sweepstakesCompletedLostItemCard = sweepstakesCompletedLostItemCard;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayoutButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSweepstakesCompletedLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout params. With
    // attachToParent true, the row is added here, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sweepstakes_completed_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSweepstakesCompletedLostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. For
    // example, if date_ended is absent, the message names date_ended, and divider2 and
    // username_label are never searched.
    missingId: {
      id = R.id.category_tag;
      DittoTextView categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      id = R.id.coin_item_amount_desc;
      DittoTextView coinItemAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (coinItemAmountDesc == null) {
        break missingId;
      }

      id = R.id.coin_item_detail_layout;
      ConstraintLayout coinItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinItemDetailLayout == null) {
        break missingId;
      }

      id = R.id.coin_item_icon;
      ImageView coinItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinItemIcon == null) {
        break missingId;
      }

      id = R.id.coin_item_image;
      ImageView coinItemImage = ViewBindings.findChildViewById(rootView, id);
      if (coinItemImage == null) {
        break missingId;
      }

      id = R.id.coin_item_name;
      DittoTextView coinItemName = ViewBindings.findChildViewById(rootView, id);
      if (coinItemName == null) {
        break missingId;
      }

      id = R.id.date_ended;
      DittoTextView dateEnded = ViewBindings.findChildViewById(rootView, id);
      if (dateEnded == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The cast sits between lookups but leaves id unchanged. If the root is not a
      // ConstraintLayoutButton, a ClassCastException is raised here, even though usernameLabel has
      // not yet been checked.
      ConstraintLayoutButton sweepstakesCompletedLostItemCard = (ConstraintLayoutButton) rootView;

      id = R.id.username_label;
      DittoTextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // The root is passed both as rootView and as sweepstakesCompletedLostItemCard, since they
      // name the same view.
      return new ItemSweepstakesCompletedLostBinding((ConstraintLayoutButton) rootView, categoryTag,
          coinItemAmountDesc, coinItemDetailLayout, coinItemIcon, coinItemImage, coinItemName,
          dateEnded, divider2, sweepstakesCompletedLostItemCard, usernameLabel);
    }
    // Converts the stored id into its resource name, so a missing username_label yields a message
    // ending in "<package>:id/username_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
