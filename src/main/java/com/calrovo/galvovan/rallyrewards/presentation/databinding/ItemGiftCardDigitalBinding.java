/*
 * Wraps one inflated digital gift-card row so callers reach its views through typed final fields
 * instead of repeated id lookups. A caller either uses inflate, which builds the view tree and
 * passes it to bind, or calls bind on a tree it already has. bind resolves every child once and
 * throws if any is absent, so a returned instance never holds a null view. The root view is
 * exposed twice: through getRoot and through the digitalGiftCard field.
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

public final class ItemGiftCardDigitalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout digitalGiftCard;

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
   * Private, so bind is the only way to build an instance, and every argument has been checked for
   * null before it arrives here.
   */
  private ItemGiftCardDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout digitalGiftCard, @NonNull DittoTextView giftCardAmountDesc,
      @NonNull ImageView giftCardIcon, @NonNull ImageView giftCardImage,
      @NonNull ConstraintLayout giftCardItemDetailLayout, @NonNull DittoTextView giftCardName) {
    this.rootView = rootView;
    this.digitalGiftCard = digitalGiftCard;
    this.giftCardAmountDesc = giftCardAmountDesc;
    this.giftCardIcon = giftCardIcon;
    this.giftCardImage = giftCardImage;
    this.giftCardItemDetailLayout = giftCardItemDetailLayout;
    this.giftCardName = giftCardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it yet. Attaching is done separately below. If attachToParent is true,
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.item_gift_card_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardDigitalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched.
      ConstraintLayout digitalGiftCard = (ConstraintLayout) rootView;

      // Each step sets id before searching, so a break leaves id naming the view that failed. For
      // example, if the amount text and icon are found but gift_card_image is not, id holds
      // R.id.gift_card_image and the last two children are never searched.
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

      return new ItemGiftCardDigitalBinding((ConstraintLayout) rootView, digitalGiftCard,
          giftCardAmountDesc, giftCardIcon, giftCardImage, giftCardItemDetailLayout, giftCardName);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
