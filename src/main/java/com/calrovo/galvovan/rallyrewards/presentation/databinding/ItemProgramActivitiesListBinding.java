/*
 * Wraps the item_program_activities_list layout: a DittoFrameLayout root around one card child.
 * inflate creates the tree and calls bind. bind finds the card by ID, delegates its inner views to
 * ViewActivityCardBinding.bind, and stores that nested binding as ipalCard. The root fills both
 * rootView and poActivityItemRootLayout.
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

public final class ItemProgramActivitiesListBinding implements ViewBinding {
  @NonNull
  private final DittoFrameLayout rootView;

  /**
   * A nested binding for the card's inner views, not the card View itself.
   */
  @NonNull
  public final ViewActivityCardBinding ipalCard;

  @NonNull
  public final DittoFrameLayout poActivityItemRootLayout;

  private ItemProgramActivitiesListBinding(@NonNull DittoFrameLayout rootView,
      @NonNull ViewActivityCardBinding ipalCard,
      @NonNull DittoFrameLayout poActivityItemRootLayout) {
    this.rootView = rootView;
    this.ipalCard = ipalCard;
    this.poActivityItemRootLayout = poActivityItemRootLayout;
  }

  @Override
  @NonNull
  public DittoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_program_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramActivitiesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ipal_card is the only lookup, so it is the only ID the error path can report.
      id = R.id.ipal_card;
      View ipalCard = ViewBindings.findChildViewById(rootView, id);
      if (ipalCard == null) {
        break missingId;
      }
      // Runs only once the card is found; a failure in the nested bind leaves this method directly
      // rather than through the missing-ID message.
      ViewActivityCardBinding binding_ipalCard = ViewActivityCardBinding.bind(ipalCard);

      // The root cast comes after the card lookup, so a missing card is reported before a wrong
      // root type would be.
      DittoFrameLayout poActivityItemRootLayout = (DittoFrameLayout) rootView;

      return new ItemProgramActivitiesListBinding((DittoFrameLayout) rootView, binding_ipalCard,
          poActivityItemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
