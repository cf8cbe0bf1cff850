/*
 * Binds the coin-insufficient card layout to typed fields so callers can reach its eight views
 * without repeated lookups. Callers either go through inflate, which creates the layout and hands
 * the new root to bind, or pass an already inflated root straight to bind. bind resolves each
 * required child by ID and builds the holder only when all of them are present. The card field is
 * the root itself cast to ConstraintLayout, so getRoot and coinInsufficientItemCard return the
 * same object.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoTextView;

/**
 * Once built, an instance never changes, and the private constructor leaves bind as the only way
 * to create one.
 */
public final class ItemMarketplaceCoinInsufficientCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView coinInsufficientItemAmountDesc;

  /**
   * bind does not look this up by ID; it fills it with rootView cast to ConstraintLayout, so it is
   * identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout coinInsufficientItemCard;

  @NonNull
  public final DittoTextView coinInsufficientItemCoinsNeeded;

  @NonNull
  public final ConstraintLayout coinInsufficientItemDetailLayout;

  @NonNull
  public final ImageView coinInsufficientItemIcon;

  @NonNull
  public final ImageView coinInsufficientItemImage;

  @NonNull
  public final DittoTextView coinInsufficientItemName;

  @NonNull
  public final ProgressBar coinInsufficientProgressBar;

  private ItemMarketplaceCoinInsufficientCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView coinInsufficientItemAmountDesc,
      @NonNull ConstraintLayout coinInsufficientItemCard,
      @NonNull DittoTextView coinInsufficientItemCoinsNeeded,
      @NonNull ConstraintLayout coinInsufficientItemDetailLayout,
      @NonNull ImageView coinInsufficientItemIcon, @NonNull ImageView coinInsufficientItemImage,
      @NonNull DittoTextView coinInsufficientItemName,
      @NonNull ProgressBar coinInsufficientProgressBar) {
    this.rootView = rootView;
    this.coinInsufficientItemAmountDesc = coinInsufficientItemAmountDesc;
    this.coinInsufficientItemCard = coinInsufficientItemCard;
    this.coinInsufficientItemCoinsNeeded = coinInsufficientItemCoinsNeeded;
    this.coinInsufficientItemDetailLayout = coinInsufficientItemDetailLayout;
    this.coinInsufficientItemIcon = coinInsufficientItemIcon;
    this.coinInsufficientItemImage = coinInsufficientItemImage;
    this.coinInsufficientItemName = coinInsufficientItemName;
    this.coinInsufficientProgressBar = coinInsufficientProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceCoinInsufficientCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while parent
    // still supplies the layout params; the root is attached by hand below, so bind always
    // receives the card root.
    View root = inflater.inflate(R.layout.item_marketplace_coin_insufficient_card, parent, false);
    // addView is called on parent here, so parent has to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceCoinInsufficientCardBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which skips the return; only a run where every lookup succeeds reaches the
    // constructor call.
    missingId: {
      id = R.id.coin_insufficient_item_amount_desc;
      DittoTextView coinInsufficientItemAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemAmountDesc == null) {
        break missingId;
      }

      // The cast runs only after the amount description lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here, unless the first child was already
      // missing, in which case it throws NullPointerException.
      ConstraintLayout coinInsufficientItemCard = (ConstraintLayout) rootView;

      id = R.id.coin_insufficient_item_coins_needed;
      DittoTextView coinInsufficientItemCoinsNeeded = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemCoinsNeeded == null) {
        break missingId;
      }

      id = R.id.coin_insufficient_item_detail_layout;
      ConstraintLayout coinInsufficientItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemDetailLayout == null) {
        break missingId;
      }

      id = R.id.coin_insufficient_item_icon;
      ImageView coinInsufficientItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemIcon == null) {
        break missingId;
      }

      id = R.id.coin_insufficient_item_image;
      ImageView coinInsufficientItemImage = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemImage == null) {
        break missingId;
      }

      id = R.id.coin_insufficient_item_name;
      DittoTextView coinInsufficientItemName = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientItemName == null) {
        break missingId;
      }

      id = R.id.coin_insufficient_progress_bar;
      ProgressBar coinInsufficientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (coinInsufficientProgressBar == null) {
        break missingId;
      }

      return new ItemMarketplaceCoinInsufficientCardBinding((ConstraintLayout) rootView,
          coinInsufficientItemAmountDesc, coinInsufficientItemCard, coinInsufficientItemCoinsNeeded,
          coinInsufficientItemDetailLayout, coinInsufficientItemIcon, coinInsufficientItemImage,
          coinInsufficientItemName, coinInsufficientProgressBar);
    }
    // getResourceName expands id into its full package:type/entry name; for example, if the icon
    // lookup failed, id equals R.id.coin_insufficient_item_icon and the message ends with that
    // entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
