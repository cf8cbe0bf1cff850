/*
 * Wraps the item_order_gift_card layout and exposes its amount description, edit button, icon,
 * image, name, remove text and remove icon as typed fields. inflate creates the tree and hands its
 * root to bind. bind finds the seven children by ID in a fixed order and builds the binding only
 * when every one is present. A missing child stops the lookup at once with a NullPointerException
 * naming that ID.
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

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemOrderGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView giftCardAmountDesc;

  @NonNull
  public final DittoButton giftCardEdit;

  @NonNull
  public final ImageView giftCardIcon;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final DittoTextView giftCardName;

  @NonNull
  public final DittoTextView giftCardRemove;

  @NonNull
  public final DittoImageView giftCardRemoveIcon;

  private ItemOrderGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView giftCardAmountDesc, @NonNull DittoButton giftCardEdit,
      @NonNull ImageView giftCardIcon, @NonNull ImageView giftCardImage,
      @NonNull DittoTextView giftCardName, @NonNull DittoTextView giftCardRemove,
      @NonNull DittoImageView giftCardRemoveIcon) {
    this.rootView = rootView;
    this.giftCardAmountDesc = giftCardAmountDesc;
    this.giftCardEdit = giftCardEdit;
    this.giftCardIcon = giftCardIcon;
    this.giftCardImage = giftCardImage;
    this.giftCardName = giftCardName;
    this.giftCardRemove = giftCardRemove;
    this.giftCardRemoveIcon = giftCardRemoveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting a non-null
    // parent shape its layout parameters. The addView below does the attaching, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.item_order_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderGiftCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id is set
    // just before each lookup, so it always names the child that came back null. Lookups follow
    // field order: with both gift_card_edit and gift_card_name absent, the reported ID is
    // gift_card_edit.
    missingId: {
      id = R.id.gift_card_amount_desc;
      DittoTextView giftCardAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftCardAmountDesc == null) {
        break missingId;
      }

      id = R.id.gift_card_edit;
      DittoButton giftCardEdit = ViewBindings.findChildViewById(rootView, id);
      if (giftCardEdit == null) {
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

      id = R.id.gift_card_name;
      DittoTextView giftCardName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardName == null) {
        break missingId;
      }

      id = R.id.gift_card_remove;
      DittoTextView giftCardRemove = ViewBindings.findChildViewById(rootView, id);
      if (giftCardRemove == null) {
        break missingId;
      }

      id = R.id.gift_card_remove_icon;
      DittoImageView giftCardRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftCardRemoveIcon == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The root is cast only here, so a root that is
      // not a ConstraintLayout but has every child fails with ClassCastException rather than the
      // missing-ID message.
      return new ItemOrderGiftCardBinding((ConstraintLayout) rootView, giftCardAmountDesc,
          giftCardEdit, giftCardIcon, giftCardImage, giftCardName, giftCardRemove,
          giftCardRemoveIcon);
    }
    // Only reachable through a break, so id holds the ID of the child that was not found;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
