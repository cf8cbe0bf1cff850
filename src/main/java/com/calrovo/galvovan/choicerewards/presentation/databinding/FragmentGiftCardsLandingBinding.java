/*
 * Binds the fragment_gift_cards_landing layout's ConstraintLayout root to a filter button image, a
 * page title and the gift card list. Either inflate method produces the tree and calls bind. bind
 * finds the three views by id and constructs the binding once all are present; otherwise it throws
 * naming the first absent id.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentGiftCardsLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoImageView giftCardsFilterButton;

  @NonNull
  public final DittoTextView giftCardsPageTitle;

  @NonNull
  public final RecyclerView giftCardsRecyclerView;

  private FragmentGiftCardsLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoImageView giftCardsFilterButton, @NonNull DittoTextView giftCardsPageTitle,
      @NonNull RecyclerView giftCardsRecyclerView) {
    this.rootView = rootView;
    this.giftCardsFilterButton = giftCardsFilterButton;
    this.giftCardsPageTitle = giftCardsPageTitle;
    this.giftCardsRecyclerView = giftCardsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent and attaches nothing, leaving placement of
   * getRoot to the caller.
   */
  @NonNull
  public static FragmentGiftCardsLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; attaching happens through addView, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentGiftCardsLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift_cards_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCardsLandingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both the title and the list are missing, only gift_cards_page_title is reported, since
    // lookups stop at the first failure and the filter button is checked before either.
    missingId: {
      id = R.id.gift_cards_filter_button;
      DittoImageView giftCardsFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsFilterButton == null) {
        break missingId;
      }

      id = R.id.gift_cards_page_title;
      DittoTextView giftCardsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsPageTitle == null) {
        break missingId;
      }

      id = R.id.gift_cards_recycler_view;
      RecyclerView giftCardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardsRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentGiftCardsLandingBinding((ConstraintLayout) rootView,
          giftCardsFilterButton, giftCardsPageTitle, giftCardsRecyclerView);
    }
    // The message carries the resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
