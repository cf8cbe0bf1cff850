/*
 * Wraps the item_past_activities_list layout: a DittoFrameLayout root holding one activity card
 * whose own views are bound through ViewActivityCardBinding. inflate creates the tree and calls
 * bind. bind finds the card child, delegates the card's inner views to
 * ViewActivityCardBinding.bind, and stores that nested binding with the root.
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

public final class ItemPastActivitiesListBinding implements ViewBinding {
  @NonNull
  private final DittoFrameLayout rootView;

  /**
   * A nested binding rather than a plain View, so callers reach the card's inner views through its
   * typed fields.
   */
  @NonNull
  public final ViewActivityCardBinding itemPastActivityCard;

  /**
   * Filled by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final DittoFrameLayout poActivityItemRootLayout;

  private ItemPastActivitiesListBinding(@NonNull DittoFrameLayout rootView,
      @NonNull ViewActivityCardBinding itemPastActivityCard,
      @NonNull DittoFrameLayout poActivityItemRootLayout) {
    this.rootView = rootView;
    this.itemPastActivityCard = itemPastActivityCard;
    this.poActivityItemRootLayout = poActivityItemRootLayout;
  }

  @Override
  @NonNull
  public DittoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPastActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_past_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPastActivitiesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_past_activity_card is the only lookup, so the error path below can only report this
      // ID.
      id = R.id.item_past_activity_card;
      View itemPastActivityCard = ViewBindings.findChildViewById(rootView, id);
      if (itemPastActivityCard == null) {
        break missingId;
      }
      // Any failure inside the nested bind leaves this method as is, not through the missing-ID
      // message here.
      ViewActivityCardBinding binding_itemPastActivityCard = ViewActivityCardBinding.bind(itemPastActivityCard);

      DittoFrameLayout poActivityItemRootLayout = (DittoFrameLayout) rootView;

      return new ItemPastActivitiesListBinding((DittoFrameLayout) rootView,
          binding_itemPastActivityCard, poActivityItemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
