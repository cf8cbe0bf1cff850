/*
 * Binds a redeemed gift-card row to typed fields: an access icon and text, a redemption date,
 * amount and name text, an icon, an image and an inner layout. inflate builds the tree and calls
 * bind. bind resolves eight children in a fixed order and throws at the first one it cannot find,
 * naming it. Only when all are present does it cast the root and build the instance, storing the
 * root both as rootView and as redeemedGiftCard.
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

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemGiftCardRedeemedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DittoImageView, while the other two images are plain ImageView; a view found under
   * this id that is not a DittoImageView fails the cast at assignment rather than the null check.
   */
  @NonNull
  public final DittoImageView accessGiftCardIcon;

  @NonNull
  public final DittoTextView accessGiftCardText;

  @NonNull
  public final DittoTextView dateRedeemedTextView;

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
   * Same object as rootView; bind takes it by casting the root.
   */
  @NonNull
  public final ConstraintLayout redeemedGiftCard;

  /**
   * Private; reachable only from bind, once all eight lookups have returned non-null views.
   */
  private ItemGiftCardRedeemedBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoImageView accessGiftCardIcon, @NonNull DittoTextView accessGiftCardText,
      @NonNull DittoTextView dateRedeemedTextView, @NonNull DittoTextView giftCardAmountDesc,
      @NonNull ImageView giftCardIcon, @NonNull ImageView giftCardImage,
      @NonNull ConstraintLayout giftCardItemDetailLayout, @NonNull DittoTextView giftCardName,
      @NonNull ConstraintLayout redeemedGiftCard) {
    this.rootView = rootView;
    this.accessGiftCardIcon = accessGiftCardIcon;
    this.accessGiftCardText = accessGiftCardText;
    this.dateRedeemedTextView = dateRedeemedTextView;
    this.giftCardAmountDesc = giftCardAmountDesc;
    this.giftCardIcon = giftCardIcon;
    this.giftCardImage = giftCardImage;
    this.giftCardItemDetailLayout = giftCardItemDetailLayout;
    this.giftCardName = giftCardName;
    this.redeemedGiftCard = redeemedGiftCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardRedeemedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The root is attached afterwards
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_card_redeemed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardRedeemedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Because findChildViewById returns a generic type, each result is cast to the declared
      // field type on assignment. A child with the right id but the wrong class throws
      // ClassCastException, not the missing-view exception.
      id = R.id.access_gift_card_icon;
      DittoImageView accessGiftCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessGiftCardIcon == null) {
        break missingId;
      }

      id = R.id.access_gift_card_text;
      DittoTextView accessGiftCardText = ViewBindings.findChildViewById(rootView, id);
      if (accessGiftCardText == null) {
        break missingId;
      }

      // Example: if both access views are found but date_redeemed_text_view is not, id holds
      // R.id.date_redeemed_text_view at the break, and the five later children are not searched.
      id = R.id.date_redeemed_text_view;
      DittoTextView dateRedeemedTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateRedeemedTextView == null) {
        break missingId;
      }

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

      // Cast only after every lookup, so absent children are always reported before a root of the
      // wrong type.
      ConstraintLayout redeemedGiftCard = (ConstraintLayout) rootView;

      return new ItemGiftCardRedeemedBinding((ConstraintLayout) rootView, accessGiftCardIcon,
          accessGiftCardText, dateRedeemedTextView, giftCardAmountDesc, giftCardIcon, giftCardImage,
          giftCardItemDetailLayout, giftCardName, redeemedGiftCard);
    }
    // The numeric id is resolved to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
