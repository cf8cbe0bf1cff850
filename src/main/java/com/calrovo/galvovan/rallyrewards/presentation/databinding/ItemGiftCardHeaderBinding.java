/*
 * Binds the gift-card section header layout, which has two text views and a button, to typed
 * fields. inflate builds the layout and then calls bind. bind checks the three children in a fixed
 * order and throws on the first one it cannot find.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemGiftCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView giftCardHeaderText;

  @NonNull
  public final DittoTextView headerMessage;

  @NonNull
  public final DittoButton seeAllButton;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ItemGiftCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView giftCardHeaderText, @NonNull DittoTextView headerMessage,
      @NonNull DittoButton seeAllButton) {
    this.rootView = rootView;
    this.giftCardHeaderText = giftCardHeaderText;
    this.headerMessage = headerMessage;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached; addView attaches
    // it only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Example: if gift_card_header_text is present but header_message is not, the break leaves
      // id as R.id.header_message, see_all_button is never looked up, and the exception names
      // header_message.
      id = R.id.gift_card_header_text;
      DittoTextView giftCardHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardHeaderText == null) {
        break missingId;
      }

      id = R.id.header_message;
      DittoTextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.see_all_button;
      DittoButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a non-ConstraintLayout root is reported
      // by ClassCastException only if every child was found.
      return new ItemGiftCardHeaderBinding((ConstraintLayout) rootView, giftCardHeaderText,
          headerMessage, seeAllButton);
    }
    // The error is raised as a NullPointerException carrying the resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
