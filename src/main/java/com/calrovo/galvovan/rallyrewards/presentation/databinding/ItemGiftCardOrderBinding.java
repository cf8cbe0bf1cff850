/*
 * Binds an ordered gift-card row to typed fields: two images, an inner layout, and amount and name
 * text views. inflate creates the tree and hands it to bind. bind finds each child by id, stops at
 * the first one absent and reports it by name. The root is held both as rootView and as
 * orderedGiftCard.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ItemGiftCardOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftCardIcon;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final ConstraintLayout giftCardLayout;

  /**
   * Same reference as rootView; bind obtains it by casting the root, not by searching for it.
   */
  @NonNull
  public final ConstraintLayout orderedGiftCard;

  @NonNull
  public final DittoTextView tvGcAmount;

  @NonNull
  public final DittoTextView tvGcName;

  private ItemGiftCardOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView giftCardIcon, @NonNull ImageView giftCardImage,
      @NonNull ConstraintLayout giftCardLayout, @NonNull ConstraintLayout orderedGiftCard,
      @NonNull DittoTextView tvGcAmount, @NonNull DittoTextView tvGcName) {
    this.rootView = rootView;
    this.giftCardIcon = giftCardIcon;
    this.giftCardImage = giftCardImage;
    this.giftCardLayout = giftCardLayout;
    this.orderedGiftCard = orderedGiftCard;
    this.tvGcAmount = tvGcAmount;
    this.tvGcName = tvGcName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. Attachment follows
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_card_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id always holds the id currently being searched, so the
      // failure message names exactly the first absent view.
      id = R.id.gift_card_icon;
      ImageView giftCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftCardIcon == null) {
        break missingId;
      }

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.gift_card_layout;
      ConstraintLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing icon, image or layout is reported before a wrong
      // root type is noticed, but a wrong root type throws ClassCastException before the amount
      // and name are checked.
      ConstraintLayout orderedGiftCard = (ConstraintLayout) rootView;

      id = R.id.tv_gc_amount;
      DittoTextView tvGcAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGcAmount == null) {
        break missingId;
      }

      id = R.id.tv_gc_name;
      DittoTextView tvGcName = ViewBindings.findChildViewById(rootView, id);
      if (tvGcName == null) {
        break missingId;
      }

      // rootView and orderedGiftCard receive the same object, so either field can be used to
      // change the row's root.
      return new ItemGiftCardOrderBinding((ConstraintLayout) rootView, giftCardIcon, giftCardImage,
          giftCardLayout, orderedGiftCard, tvGcAmount, tvGcName);
    }
    // Reached only through a break, so id is the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
