/*
 * Binds a physical gift-card row to typed fields: amount and name text, an icon, an image and an
 * inner layout. inflate creates the tree and delegates to bind. bind walks the five children in a
 * fixed order, stops at the first one it cannot find, and throws with that view's resource name.
 * The root doubles as the physicalGiftCard field, so it and getRoot return the same object.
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

public final class ItemGiftCardPhysicalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView giftCardAmountDesc;

  @NonNull
  public final ImageView giftCardIcon;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final ConstraintLayout giftCardItemDetailLayout;

  @NonNull
  public final DittoTextView giftCardName;

  /**
   * Same reference as rootView, taken from the root by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout physicalGiftCard;

  /**
   * Private; only bind builds instances, after every lookup has returned a non-null view.
   */
  private ItemGiftCardPhysicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView giftCardAmountDesc, @NonNull ImageView giftCardIcon,
      @NonNull ImageView giftCardImage, @NonNull ConstraintLayout giftCardItemDetailLayout,
      @NonNull DittoTextView giftCardName, @NonNull ConstraintLayout physicalGiftCard) {
    this.rootView = rootView;
    this.giftCardAmountDesc = giftCardAmountDesc;
    this.giftCardIcon = giftCardIcon;
    this.giftCardImage = giftCardImage;
    this.giftCardItemDetailLayout = giftCardItemDetailLayout;
    this.giftCardName = giftCardName;
    this.physicalGiftCard = physicalGiftCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardPhysicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the root is not attached during inflation. addView
    // runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_gift_card_physical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardPhysicalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before each search so that breaking out leaves it set to the failing view.
      // For example, if only gift_card_name is absent, four lookups succeed, id ends as
      // R.id.gift_card_name, and that name appears in the message.
      id = R.id.gift_card_amount_desc;
      DittoTextView giftCardAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftCardAmountDesc == null) {
        break missingId;
      }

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

      id = R.id.gift_card_item_detail_layout;
      ConstraintLayout giftCardItemDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardItemDetailLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_name;
      DittoTextView giftCardName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardName == null) {
        break missingId;
      }

      // The cast follows all lookups here, so missing children are reported before a root that is
      // not a ConstraintLayout is detected.
      ConstraintLayout physicalGiftCard = (ConstraintLayout) rootView;

      return new ItemGiftCardPhysicalBinding((ConstraintLayout) rootView, giftCardAmountDesc,
          giftCardIcon, giftCardImage, giftCardItemDetailLayout, giftCardName, physicalGiftCard);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
