/*
 * Gives typed access to the five child views of one popular-reward item: image, title, category,
 * price and a call-to-action button. inflate builds the item from
 * R.layout.item_choice_popular_reward and hands it to bind. bind looks up each child under the
 * root in a fixed order and either returns a binding or throws with the resource name of the first
 * id it could not find. The root is kept privately and returned unchanged by getRoot.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * A view binding object class corresponding to the layout
 * com.calrovo.galvovan.choicerewards.presentation.R.layout.item_choice_popular_reward
 * <p>
 * It contains references to all of the views in the associated layout.
 * */
public final class ItemChoicePopularRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView popularRewardCategoryTextView;

  /**
   * The only button among the bound views; nothing here attaches a click listener, so callers must
   * set one on it.
   */
  @NonNull
  public final DittoButton popularRewardCtaButton;

  @NonNull
  public final ImageView popularRewardImageView;

  @NonNull
  public final DittoTextView popularRewardPriceTextView;

  @NonNull
  public final DittoTextView popularRewardTitleTextView;

  /**
   * Private, so the only way in is bind, which calls it only after all five lookups succeed.
   */
  private ItemChoicePopularRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView popularRewardCategoryTextView,
      @NonNull DittoButton popularRewardCtaButton, @NonNull ImageView popularRewardImageView,
      @NonNull DittoTextView popularRewardPriceTextView,
      @NonNull DittoTextView popularRewardTitleTextView) {
    this.rootView = rootView;
    this.popularRewardCategoryTextView = popularRewardCategoryTextView;
    this.popularRewardCtaButton = popularRewardCtaButton;
    this.popularRewardImageView = popularRewardImageView;
    this.popularRewardPriceTextView = popularRewardPriceTextView;
    this.popularRewardTitleTextView = popularRewardTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoicePopularRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater does not attach the root, but a non-null parent still shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.item_choice_popular_reward, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, as addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoicePopularRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this labelled block to the throw after it, skipping the
    // constructor call.
    missingId: {
      // These ids use the layout's camelCase names. If popularRewardPriceTextView is missing, the
      // first three views have already been found, id holds R.id.popularRewardPriceTextView on
      // exit, and the title view is never searched.
      id = R.id.popularRewardCategoryTextView;
      DittoTextView popularRewardCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularRewardCategoryTextView == null) {
        break missingId;
      }

      id = R.id.popularRewardCtaButton;
      // If the view found under this id is not a DittoButton, the assignment throws
      // ClassCastException instead of breaking to the missing-view path.
      DittoButton popularRewardCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (popularRewardCtaButton == null) {
        break missingId;
      }

      id = R.id.popularRewardImageView;
      ImageView popularRewardImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularRewardImageView == null) {
        break missingId;
      }

      id = R.id.popularRewardPriceTextView;
      DittoTextView popularRewardPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularRewardPriceTextView == null) {
        break missingId;
      }

      id = R.id.popularRewardTitleTextView;
      DittoTextView popularRewardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularRewardTitleTextView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when bind is given anything other than a
      // ConstraintLayout.
      return new ItemChoicePopularRewardBinding((ConstraintLayout) rootView,
          popularRewardCategoryTextView, popularRewardCtaButton, popularRewardImageView,
          popularRewardPriceTextView, popularRewardTitleTextView);
    }
    // Converts the numeric id to its package:type/entry resource name, so the message reads as a
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
