/*
 * Gives typed access to the redeemed-activity card layout: the root plus six children found by ID.
 * inflate creates the layout and defers to bind, which either returns a fully populated holder or
 * throws NullPointerException naming the first child it could not find. redeemedActivityItemCard
 * is not looked up; it is the root cast to ConstraintLayout, so it and getRoot share one object.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoTextView;

public final class ItemMarketplaceRedeemedActivityCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout redeemedActivityItemCard;

  @NonNull
  public final DittoTextView redeemedActivityItemDateRedeemed;

  @NonNull
  public final ConstraintLayout redeemedActivityItemDetailLayout;

  @NonNull
  public final DittoTextView redeemedActivityItemExpiration;

  @NonNull
  public final ImageView redeemedActivityItemImage;

  @NonNull
  public final DittoTextView redeemedActivityItemLabel;

  @NonNull
  public final DittoTextView redeemedActivityItemName;

  /**
   * Only bind calls this, and only after checking each lookup for null, so every argument is
   * already resolved when it is stored.
   */
  private ItemMarketplaceRedeemedActivityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout redeemedActivityItemCard,
      @NonNull DittoTextView redeemedActivityItemDateRedeemed,
      @NonNull ConstraintLayout redeemedActivityItemDetailLayout,
      @NonNull DittoTextView redeemedActivityItemExpiration,
      @NonNull ImageView redeemedActivityItemImage,
      @NonNull DittoTextView redeemedActivityItemLabel,
      @NonNull DittoTextView redeemedActivityItemName) {
    this.rootView = rootView;
    this.redeemedActivityItemCard = redeemedActivityItemCard;
    this.redeemedActivityItemDateRedeemed = redeemedActivityItemDateRedeemed;
    this.redeemedActivityItemDetailLayout = redeemedActivityItemDetailLayout;
    this.redeemedActivityItemExpiration = redeemedActivityItemExpiration;
    this.redeemedActivityItemImage = redeemedActivityItemImage;
    this.redeemedActivityItemLabel = redeemedActivityItemLabel;
    this.redeemedActivityItemName = redeemedActivityItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceRedeemedActivityCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the card root and not parent; parent is
    // still used for layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_marketplace_redeemed_activity_card, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceRedeemedActivityCardBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that came
    // back null, and the code after this block reads it.
    missingId: {
      // Here the root cast comes before any lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException even if children are also missing.
      ConstraintLayout redeemedActivityItemCard = (ConstraintLayout) rootView;

      id = R.id.redeemed_activity_item_date_redeemed;
      // Lookups follow field order after the card, so if the date and the name views are both
      // absent, the error names the date view first.
      DittoTextView redeemedActivityItemDateRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemDateRedeemed == null) {
        break missingId;
      }

      id = R.id.redeemed_activity_item_detail_layout;
      ConstraintLayout redeemedActivityItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemDetailLayout == null) {
        break missingId;
      }

      id = R.id.redeemed_activity_item_expiration;
      DittoTextView redeemedActivityItemExpiration = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemExpiration == null) {
        break missingId;
      }

      id = R.id.redeemed_activity_item_image;
      ImageView redeemedActivityItemImage = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemImage == null) {
        break missingId;
      }

      id = R.id.redeemed_activity_item_label;
      DittoTextView redeemedActivityItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemLabel == null) {
        break missingId;
      }

      id = R.id.redeemed_activity_item_name;
      DittoTextView redeemedActivityItemName = ViewBindings.findChildViewById(rootView, id);
      if (redeemedActivityItemName == null) {
        break missingId;
      }

      return new ItemMarketplaceRedeemedActivityCardBinding((ConstraintLayout) rootView,
          redeemedActivityItemCard, redeemedActivityItemDateRedeemed,
          redeemedActivityItemDetailLayout, redeemedActivityItemExpiration,
          redeemedActivityItemImage, redeemedActivityItemLabel, redeemedActivityItemName);
    }
    // The message carries the full resource name of the missing ID, which keeps the failure
    // traceable to one view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
