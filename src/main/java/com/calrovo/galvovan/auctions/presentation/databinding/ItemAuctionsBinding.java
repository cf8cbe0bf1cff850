/*
 * Gives typed access to the views of the item_auctions layout, whose root must be a
 * ConstraintLayoutButton. inflate builds the view tree without attaching it, adds it to the parent
 * only on request, and then hands the root to bind. bind looks up each required child by id in a
 * fixed order. It either returns a binding that holds all of them or throws a NullPointerException
 * naming the first id it could not find. The root is kept twice: as rootView for getRoot and as
 * the public auctionsLayout field.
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

public final class ItemAuctionsBinding implements ViewBinding {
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
  public final DittoTextView timeLeft;

  private ItemAuctionsBinding(@NonNull ConstraintLayoutButton rootView,
      @NonNull ConstraintLayout auctionsDetailLayout, @NonNull ShapeableImageView auctionsImage,
      @NonNull ConstraintLayoutButton auctionsLayout, @NonNull DittoTextView auctionsName,
      @NonNull DittoTextView coinItemAmountDesc, @NonNull ImageView coinItemIcon,
      @NonNull View divider2, @NonNull DittoTextView timeLeft) {
    this.rootView = rootView;
    this.auctionsDetailLayout = auctionsDetailLayout;
    this.auctionsImage = auctionsImage;
    this.auctionsLayout = auctionsLayout;
    this.auctionsName = auctionsName;
    this.coinItemAmountDesc = coinItemAmountDesc;
    this.coinItemIcon = coinItemIcon;
    this.divider2 = divider2;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayoutButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it,
    // while attaching is left to the addView step below. When attachToParent is true the parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsBinding bind(@NonNull View rootView) {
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

      // The root itself is cast rather than looked up. A root of any other type therefore fails
      // here with a ClassCastException, after the first two lookups have already passed.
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

      id = R.id.time_left;
      DittoTextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast repeats the one above and
      // yields the same object.
      return new ItemAuctionsBinding((ConstraintLayoutButton) rootView, auctionsDetailLayout,
          auctionsImage, auctionsLayout, auctionsName, coinItemAmountDesc, coinItemIcon, divider2,
          timeLeft);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // only time_left is absent, the six earlier lookups pass and the message ends with that
    // entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
