/*
 * Wraps the item_po_activity layout: a DittoFrameLayout root around one card child. inflate
 * creates the tree and calls bind. bind finds the card by ID and passes it to
 * ViewActivityCardBinding.bind, so the card's inner views are reached through that nested binding.
 * The root fills both rootView and poActivityItemRootLayout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoFrameLayout;

public final class ItemPoActivityBinding implements ViewBinding {
  @NonNull
  private final DittoFrameLayout rootView;

  /**
   * Holds a nested binding for the card's own views, not the card View itself.
   */
  @NonNull
  public final ViewActivityCardBinding poActivityItemCard;

  @NonNull
  public final DittoFrameLayout poActivityItemRootLayout;

  private ItemPoActivityBinding(@NonNull DittoFrameLayout rootView,
      @NonNull ViewActivityCardBinding poActivityItemCard,
      @NonNull DittoFrameLayout poActivityItemRootLayout) {
    this.rootView = rootView;
    this.poActivityItemCard = poActivityItemCard;
    this.poActivityItemRootLayout = poActivityItemRootLayout;
  }

  @Override
  @NonNull
  public DittoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_po_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // po_activity_item_card is the only ID looked up, so it is the only name the error message
      // can carry.
      id = R.id.po_activity_item_card;
      View poActivityItemCard = ViewBindings.findChildViewById(rootView, id);
      if (poActivityItemCard == null) {
        break missingId;
      }
      // The nested bind runs only after the card is found; its own failures pass straight out of
      // this method.
      ViewActivityCardBinding binding_poActivityItemCard = ViewActivityCardBinding.bind(poActivityItemCard);

      // The root cast comes after the card lookup, so a missing card is reported before a wrong
      // root type would be.
      DittoFrameLayout poActivityItemRootLayout = (DittoFrameLayout) rootView;

      return new ItemPoActivityBinding((DittoFrameLayout) rootView, binding_poActivityItemCard,
          poActivityItemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
