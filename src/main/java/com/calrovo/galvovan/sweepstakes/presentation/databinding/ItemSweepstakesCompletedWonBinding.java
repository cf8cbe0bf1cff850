/*
 * Holds typed references to the views of the completed-won sweepstakes item layout. inflate builds
 * the view tree from that layout without attaching it, adds it to the parent when asked, and hands
 * the root to bind. bind looks up eight required children by id in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. The root is cast to
 * ConstraintLayoutButton and fills both getRoot and the card field.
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

public final class ItemSweepstakesCompletedWonBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so any view class carrying the divider2 id passes the lookup.
   */
  @NonNull
  public final View divider2;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayoutButton sweepstakesCompletedWonItemCard;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ItemSweepstakesCompletedWonBinding(@NonNull ConstraintLayoutButton rootView,
      @NonNull DittoTextView categoryTag, @NonNull DittoTextView coinItemAmountDesc,
      @NonNull ConstraintLayout coinItemDetailLayout, @NonNull ImageView coinItemIcon,
      @NonNull ImageView coinItemImage, @NonNull DittoTextView coinItemName,
      @NonNull DittoTextView dateEnded, @NonNull View divider2,
      @NonNull ConstraintLayoutButton sweepstakesCompletedWonItemCard) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.coinItemAmountDesc = coinItemAmountDesc;
    this.coinItemDetailLayout = coinItemDetailLayout;
    this.coinItemIcon = coinItemIcon;
    this.coinItemImage = coinItemImage;
    this.coinItemName = coinItemName;
    this.dateEnded = dateEnded;
    this.divider2 = divider2;
    this.sweepstakesCompletedWonItemCard = sweepstakesCompletedWonItemCard;
  }

  @Override
  @NonNull
  public ConstraintLayoutButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSweepstakesCompletedWonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_sweepstakes_completed_won, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, despite the Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSweepstakesCompletedWonBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still naming the absent view; the only
    // other exit is the return at its end.
    missingId: {
      id = R.id.category_tag;
      DittoTextView categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are absent the error names the
      // earliest, for example category_tag before coin_item_amount_desc.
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

      // The cast throws ClassCastException, not the missing-view error, if the layout root is not
      // a ConstraintLayoutButton.
      ConstraintLayoutButton sweepstakesCompletedWonItemCard = (ConstraintLayoutButton) rootView;

      return new ItemSweepstakesCompletedWonBinding((ConstraintLayoutButton) rootView, categoryTag,
          coinItemAmountDesc, coinItemDetailLayout, coinItemIcon, coinItemImage, coinItemName,
          dateEnded, divider2, sweepstakesCompletedWonItemCard);
    }
    // Turns the int id into its full resource name, so an absent date_ended is reported by a name
    // ending in id/date_ended rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
