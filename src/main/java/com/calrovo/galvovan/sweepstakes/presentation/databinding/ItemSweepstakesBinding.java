/*
 * Binds the views of one sweepstakes list item to typed fields. inflate builds
 * R.layout.item_sweepstakes, optionally adds it to a parent, and calls bind. bind looks up seven
 * children and takes the card from the root itself. The root is a ConstraintLayoutButton, and
 * coinItemCard refers to that same object, so listeners or state set through either field affect
 * one view. Only the three-argument inflate exists, so callers always supply the parent argument.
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

public final class ItemSweepstakesBinding implements ViewBinding {
  /**
   * The same object as coinItemCard; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayoutButton rootView;

  @NonNull
  public final DittoTextView categoryTag;

  @NonNull
  public final DittoTextView coinItemAmountDesc;

  /**
   * Not looked up by id: bind assigns it by casting the root, so it can never be missing and never
   * appears in the error message.
   */
  @NonNull
  public final ConstraintLayoutButton coinItemCard;

  @NonNull
  public final ConstraintLayout coinItemDetailLayout;

  @NonNull
  public final ImageView coinItemIcon;

  @NonNull
  public final ImageView coinItemImage;

  @NonNull
  public final DittoTextView coinItemName;

  @NonNull
  public final DittoTextView daysLeft;

  @NonNull
  public final View divider2;

  private ItemSweepstakesBinding(@NonNull ConstraintLayoutButton rootView,
      @NonNull DittoTextView categoryTag, @NonNull DittoTextView coinItemAmountDesc,
      @NonNull ConstraintLayoutButton coinItemCard,
      @NonNull ConstraintLayout coinItemDetailLayout, @NonNull ImageView coinItemIcon,
      @NonNull ImageView coinItemImage, @NonNull DittoTextView coinItemName,
      @NonNull DittoTextView daysLeft, @NonNull View divider2) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.coinItemAmountDesc = coinItemAmountDesc;
    this.coinItemCard = coinItemCard;
    this.coinItemDetailLayout = coinItemDetailLayout;
    this.coinItemIcon = coinItemIcon;
    this.coinItemImage = coinItemImage;
    this.coinItemName = coinItemName;
    this.daysLeft = daysLeft;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayoutButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the item root pick up layout params from it, while false keeps the
    // inflater from attaching. A list adapter can therefore pass false and leave attaching to its
    // container, whereas true adds the row here and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sweepstakes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSweepstakesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break on any null lookup leaves id at the id just tried. For example, if coin_item_icon is
    // absent, the message names coin_item_icon, and image, name, days_left and divider2 are not
    // searched.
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

      // The card is the root, not a child, so it is cast directly and id is left unchanged. A root
      // that is not a ConstraintLayoutButton fails here with a ClassCastException before any later
      // lookup runs.
      ConstraintLayoutButton coinItemCard = (ConstraintLayoutButton) rootView;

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

      id = R.id.days_left;
      DittoTextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coinItemCard, because both fields
      // name the same view.
      return new ItemSweepstakesBinding((ConstraintLayoutButton) rootView, categoryTag,
          coinItemAmountDesc, coinItemCard, coinItemDetailLayout, coinItemIcon, coinItemImage,
          coinItemName, daysLeft, divider2);
    }
    // The resource name makes the message readable, in the form "<package>:id/days_left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
