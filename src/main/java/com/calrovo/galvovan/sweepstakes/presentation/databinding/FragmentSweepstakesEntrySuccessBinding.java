/*
 * Maps the views of the sweepstakes entry-success screen to typed final fields so callers reach
 * them without repeated id lookups. Both inflate overloads build the tree from
 * R.layout.fragment_sweepstakes_entry_success, optionally add it to a parent, and hand the root to
 * bind. bind resolves twelve child ids in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. Every public field and getRoot point into the one tree
 * passed to bind.
 */
package com.calrovo.galvovan.sweepstakes.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.sweepstakes.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentSweepstakesEntrySuccessBinding implements ViewBinding {
  /**
   * Top of the tree given to bind; it is cast to ConstraintLayout there, so a layout whose root is
   * another type cannot produce this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton backToSweepsButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemOverview;

  @NonNull
  public final DittoTextView subtitle;

  @NonNull
  public final DittoTextView sweepstakesItemCost;

  @NonNull
  public final ImageView sweepstakesItemImage;

  @NonNull
  public final DittoTextView sweepstakesItemQuantity;

  @NonNull
  public final DittoTextView sweepstakesItemTitle;

  @NonNull
  public final DittoTextView title;

  @NonNull
  public final DittoTextView totalCoinsLabel;

  @NonNull
  public final ConstraintLayout totalCoinsLayout;

  @NonNull
  public final DittoTextView totalCoinsValue;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private FragmentSweepstakesEntrySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton backToSweepsButton, @NonNull View divider,
      @NonNull ConstraintLayout itemOverview, @NonNull DittoTextView subtitle,
      @NonNull DittoTextView sweepstakesItemCost, @NonNull ImageView sweepstakesItemImage,
      @NonNull DittoTextView sweepstakesItemQuantity, @NonNull DittoTextView sweepstakesItemTitle,
      @NonNull DittoTextView title, @NonNull DittoTextView totalCoinsLabel,
      @NonNull ConstraintLayout totalCoinsLayout, @NonNull DittoTextView totalCoinsValue) {
    this.rootView = rootView;
    this.backToSweepsButton = backToSweepsButton;
    this.divider = divider;
    this.itemOverview = itemOverview;
    this.subtitle = subtitle;
    this.sweepstakesItemCost = sweepstakesItemCost;
    this.sweepstakesItemImage = sweepstakesItemImage;
    this.sweepstakesItemQuantity = sweepstakesItemQuantity;
    this.sweepstakesItemTitle = sweepstakesItemTitle;
    this.title = title;
    this.totalCoinsLabel = totalCoinsLabel;
    this.totalCoinsLayout = totalCoinsLayout;
    this.totalCoinsValue = totalCoinsValue;
  }

  /**
   * Returns the exact view passed to bind, which is the ancestor of every bound field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentSweepstakesEntrySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSweepstakesEntrySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params and the
    // returned root is the layout's own top view rather than the parent. That root is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_sweepstakes_entry_success, parent, false);
    // Attaching here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id just before its lookup, so when a break leaves the block, id still
   * holds the view that was not found.
   */
  @NonNull
  public static FragmentSweepstakesEntrySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any null lookup jumps past the return below; only a run in which all twelve views are found
    // reaches it.
    missingId: {
      id = R.id.back_to_sweeps_button;
      DittoButton backToSweepsButton = ViewBindings.findChildViewById(rootView, id);
      if (backToSweepsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_overview;
      ConstraintLayout itemOverview = ViewBindings.findChildViewById(rootView, id);
      if (itemOverview == null) {
        break missingId;
      }

      id = R.id.subtitle;
      DittoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sweepstakes_item_cost;
      DittoTextView sweepstakesItemCost = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesItemCost == null) {
        break missingId;
      }

      id = R.id.sweepstakes_item_image;
      ImageView sweepstakesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesItemImage == null) {
        break missingId;
      }

      id = R.id.sweepstakes_item_quantity;
      DittoTextView sweepstakesItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesItemQuantity == null) {
        break missingId;
      }

      id = R.id.sweepstakes_item_title;
      DittoTextView sweepstakesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesItemTitle == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_coins_label;
      DittoTextView totalCoinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinsLabel == null) {
        break missingId;
      }

      id = R.id.total_coins_layout;
      ConstraintLayout totalCoinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinsLayout == null) {
        break missingId;
      }

      id = R.id.total_coins_value;
      DittoTextView totalCoinsValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinsValue == null) {
        break missingId;
      }

      // The cast needs the passed view to be a ConstraintLayout; otherwise a ClassCastException is
      // raised even after all children were found.
      return new FragmentSweepstakesEntrySuccessBinding((ConstraintLayout) rootView,
          backToSweepsButton, divider, itemOverview, subtitle, sweepstakesItemCost,
          sweepstakesItemImage, sweepstakesItemQuantity, sweepstakesItemTitle, title,
          totalCoinsLabel, totalCoinsLayout, totalCoinsValue);
    }
    // Converts the numeric id into its resource name so the message is readable. For example, if
    // title is the first absent view, id equals R.id.title and the text ends in
    // "<package>:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. If both divider and title are
    // absent, the message names divider, because divider is checked earlier and the block is left
    // at that point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
