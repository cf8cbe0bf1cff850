/*
 * Gives typed access to the views of the item_auctions_lost layout, whose root must be a
 * ConstraintLayoutButton. Its fields match the plain auction item, except that expiredDate and
 * wonLabel take the place of timeLeft. inflate builds the tree unattached, adds it to the parent
 * only when asked, and then passes the root to bind. bind resolves eight children by id in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it.
 * The root is also exposed as auctionsLayout.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.calrovo.galvovan.auctions.presentation.R;
import com.calrovo.galvovan.common.ui.view.ConstraintLayoutButton;

import ditto.DittoTextView;

public final class ItemAuctionsLostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutButton rootView;

  @NonNull
  public final ConstraintLayout auctionsDetailLayout;

  @NonNull
  public final ShapeableImageView auctionsImage;

  @NonNull
  public final ConstraintLayoutButton auctionsLayout;

  @NonNull
  public final DittoTextView auctionsName;

  @NonNull
  public final DittoTextView coinItemAmountDesc;

  @NonNull
  public final ImageView coinItemIcon;

  @NonNull
  public final View divider2;

  @NonNull
  public final DittoTextView expiredDate;

  @NonNull
  public final DittoTextView wonLabel;

  private ItemAuctionsLostBinding(@NonNull ConstraintLayoutButton rootView,
      @NonNull ConstraintLayout auctionsDetailLayout, @NonNull ShapeableImageView auctionsImage,
      @NonNull ConstraintLayoutButton auctionsLayout, @NonNull DittoTextView auctionsName,
      @NonNull DittoTextView coinItemAmountDesc, @NonNull ImageView coinItemIcon,
      @NonNull View divider2, @NonNull DittoTextView expiredDate, @NonNull DittoTextView wonLabel) {
    this.rootView = rootView;
    this.auctionsDetailLayout = auctionsDetailLayout;
    this.auctionsImage = auctionsImage;
    this.auctionsLayout = auctionsLayout;
    this.auctionsName = auctionsName;
    this.coinItemAmountDesc = coinItemAmountDesc;
    this.coinItemIcon = coinItemIcon;
    this.divider2 = divider2;
    this.expiredDate = expiredDate;
    this.wonLabel = wonLabel;
  }

  @Override
  @NonNull
  public ConstraintLayoutButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attaching
    // happens below through addView. A null parent combined with attachToParent set to true fails
    // at that call.
    View root = inflater.inflate(R.layout.item_auctions_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsLostBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      id = R.id.auctions_detail_layout;
      ConstraintLayout auctionsDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionsDetailLayout == null) {
        break missingId;
      }

      id = R.id.auctions_image;
      ShapeableImageView auctionsImage = ViewBindings.findChildViewById(rootView, id);
      if (auctionsImage == null) {
        break missingId;
      }

      // No lookup happens here: the root view is cast. A root that is not a ConstraintLayoutButton
      // throws a ClassCastException at this point, after the first two children were found.
      ConstraintLayoutButton auctionsLayout = (ConstraintLayoutButton) rootView;

      id = R.id.auctions_name;
      DittoTextView auctionsName = ViewBindings.findChildViewById(rootView, id);
      if (auctionsName == null) {
        break missingId;
      }

      id = R.id.coin_item_amount_desc;
      DittoTextView coinItemAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (coinItemAmountDesc == null) {
        break missingId;
      }

      id = R.id.coin_item_icon;
      ImageView coinItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinItemIcon == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.expired_date;
      DittoTextView expiredDate = ViewBindings.findChildViewById(rootView, id);
      if (expiredDate == null) {
        break missingId;
      }

      id = R.id.won_label;
      DittoTextView wonLabel = ViewBindings.findChildViewById(rootView, id);
      if (wonLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast a second time, so rootView
      // and auctionsLayout refer to the same view.
      return new ItemAuctionsLostBinding((ConstraintLayoutButton) rootView, auctionsDetailLayout,
          auctionsImage, auctionsLayout, auctionsName, coinItemAmountDesc, coinItemIcon, divider2,
          expiredDate, wonLabel);
    }
    // The id left by the break is turned into its full resource name for the message. For example,
    // if only won_label is missing, seven lookups pass, id holds R.id.won_label, and the exception
    // text ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
