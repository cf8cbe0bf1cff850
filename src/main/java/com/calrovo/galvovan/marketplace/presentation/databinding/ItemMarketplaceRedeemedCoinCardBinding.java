/*
 * Binds the redeemed-coin card layout, holding its root plus six children resolved by ID. inflate
 * creates the layout without attaching it, optionally adds it to the parent, then passes the root
 * to bind. bind walks the lookups in a fixed order and throws NullPointerException for the first
 * view it cannot find, so a returned instance always has every field set. The card field is the
 * root cast to ConstraintLayout rather than a separate view.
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

public final class ItemMarketplaceRedeemedCoinCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView redeemedCoinItemAmountDesc;

  /**
   * Filled from rootView in bind, so this is the same ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout redeemedCoinItemCard;

  @NonNull
  public final DittoTextView redeemedCoinItemDateRedeemed;

  @NonNull
  public final ConstraintLayout redeemedCoinItemDetailLayout;

  @NonNull
  public final ImageView redeemedCoinItemIcon;

  @NonNull
  public final ImageView redeemedCoinItemImage;

  @NonNull
  public final DittoTextView redeemedCoinItemName;

  private ItemMarketplaceRedeemedCoinCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView redeemedCoinItemAmountDesc,
      @NonNull ConstraintLayout redeemedCoinItemCard,
      @NonNull DittoTextView redeemedCoinItemDateRedeemed,
      @NonNull ConstraintLayout redeemedCoinItemDetailLayout, @NonNull ImageView redeemedCoinItemIcon,
      @NonNull ImageView redeemedCoinItemImage, @NonNull DittoTextView redeemedCoinItemName) {
    this.rootView = rootView;
    this.redeemedCoinItemAmountDesc = redeemedCoinItemAmountDesc;
    this.redeemedCoinItemCard = redeemedCoinItemCard;
    this.redeemedCoinItemDateRedeemed = redeemedCoinItemDateRedeemed;
    this.redeemedCoinItemDetailLayout = redeemedCoinItemDetailLayout;
    this.redeemedCoinItemIcon = redeemedCoinItemIcon;
    this.redeemedCoinItemImage = redeemedCoinItemImage;
    this.redeemedCoinItemName = redeemedCoinItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceRedeemedCoinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the inflated root, which is what bind must
    // receive; attaching with true would return parent instead.
    View root = inflater.inflate(R.layout.item_marketplace_redeemed_coin_card, parent, false);
    // This branch calls addView on parent, so a null parent with attachToParent set to true cannot
    // be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceRedeemedCoinCardBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    // Breaking out of this block skips the return and lands on the error code below, with id left
    // at the lookup that failed.
    missingId: {
      id = R.id.redeemed_coin_item_amount_desc;
      DittoTextView redeemedCoinItemAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemAmountDesc == null) {
        break missingId;
      }

      // The cast happens only after the amount description is found, so for a root of the wrong
      // type a missing first child is reported as NullPointerException before any
      // ClassCastException can occur.
      ConstraintLayout redeemedCoinItemCard = (ConstraintLayout) rootView;

      id = R.id.redeemed_coin_item_date_redeemed;
      DittoTextView redeemedCoinItemDateRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemDateRedeemed == null) {
        break missingId;
      }

      id = R.id.redeemed_coin_item_detail_layout;
      ConstraintLayout redeemedCoinItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemDetailLayout == null) {
        break missingId;
      }

      id = R.id.redeemed_coin_item_icon;
      ImageView redeemedCoinItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemIcon == null) {
        break missingId;
      }

      id = R.id.redeemed_coin_item_image;
      ImageView redeemedCoinItemImage = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemImage == null) {
        break missingId;
      }

      id = R.id.redeemed_coin_item_name;
      DittoTextView redeemedCoinItemName = ViewBindings.findChildViewById(rootView, id);
      if (redeemedCoinItemName == null) {
        break missingId;
      }

      return new ItemMarketplaceRedeemedCoinCardBinding((ConstraintLayout) rootView,
          redeemedCoinItemAmountDesc, redeemedCoinItemCard, redeemedCoinItemDateRedeemed,
          redeemedCoinItemDetailLayout, redeemedCoinItemIcon, redeemedCoinItemImage,
          redeemedCoinItemName);
    }
    // For example, if only the image lookup fails, id holds R.id.redeemed_coin_item_image and the
    // thrown message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
