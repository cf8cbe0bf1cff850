/*
 * Wraps the item_redeemed_gift_card_header layout, a ConstraintLayout root with two text views.
 * inflate creates the layout and delegates to bind. bind checks both children in turn and throws,
 * naming the first one missing, so a returned binding always holds both views.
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

import ditto.DittoTextView;

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class ItemRedeemedGiftCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView giftCardHeaderText;

  @NonNull
  public final DittoTextView headerMessage;

  private ItemRedeemedGiftCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView giftCardHeaderText, @NonNull DittoTextView headerMessage) {
    this.rootView = rootView;
    this.giftCardHeaderText = giftCardHeaderText;
    this.headerMessage = headerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedeemedGiftCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout takes parent's layout params without being attached; attaching is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_redeemed_gift_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedeemedGiftCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path after the block reports the view that was
    // missing. If gift_card_header_text is absent, header_message is never looked up.
    missingId: {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // both children were found.
      return new ItemRedeemedGiftCardHeaderBinding((ConstraintLayout) rootView, giftCardHeaderText,
          headerMessage);
    }
    // Builds the message from the resource name of the last id tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
