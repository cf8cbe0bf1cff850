/*
 * Binds the item_u_card_shopping layout: a ConstraintLayout root with description and title texts,
 * an icon, an image indicator, a divider, and an inner ConstraintLayout with id
 * ucard_shopping_item_root_view. inflate builds the tree and passes it to bind. bind resolves six
 * ids in order and either returns the binding or throws, naming the first id it could not find.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoTextView;

public final class ItemUCardShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final DittoTextView title;

  /**
   * Not the same as rootView. It is looked up among the root's children, so it is a view inside
   * the root rather than the inflated root itself.
   */
  @NonNull
  public final ConstraintLayout ucardShoppingItemRootView;

  /**
   * Only bind calls this, with arguments in lookup order and each one already checked for null.
   */
  private ItemUCardShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView description, @NonNull View divider, @NonNull ImageView icon,
      @NonNull ImageView imageIndicator, @NonNull DittoTextView title,
      @NonNull ConstraintLayout ucardShoppingItemRootView) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.imageIndicator = imageIndicator;
    this.title = title;
    this.ucardShoppingItemRootView = ucardShoppingItemRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and attaches with addView only when asked, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ItemUCardShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If image_indicator is missing, description, divider and icon have already been found, title
   * and ucard_shopping_item_root_view are skipped, and the message names image_indicator.
   */
  @NonNull
  public static ItemUCardShoppingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.description;
      DittoTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ucard_shopping_item_root_view;
      ConstraintLayout ucardShoppingItemRootView = ViewBindings.findChildViewById(rootView, id);
      if (ucardShoppingItemRootView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ItemUCardShoppingBinding((ConstraintLayout) rootView, description, divider, icon,
          imageIndicator, title, ucardShoppingItemRootView);
    }
    // Uses the id held when the block was left to build a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
