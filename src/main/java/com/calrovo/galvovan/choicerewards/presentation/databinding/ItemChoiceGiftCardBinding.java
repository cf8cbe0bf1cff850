/*
 * Holds typed references to the child views of the gift-card item layout, so callers can fill them
 * without searching the view tree again. inflate builds the tree from
 * R.layout.item_choice_gift_card, adds it to a parent if asked, and passes it to bind. bind finds
 * each child by id under the root and either builds the binding or throws, naming the first id it
 * could not find. getRoot returns the same root object that bind was given.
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

import ditto.DittoTextView;

public final class ItemChoiceGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView choiceItemCategoryLabel;

  @NonNull
  public final ImageView choiceItemLogo;

  @NonNull
  public final DittoTextView choiceItemTitle;

  @NonNull
  public final DittoTextView choiceTypeLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView rightChevron;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private ItemChoiceGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView choiceItemCategoryLabel, @NonNull ImageView choiceItemLogo,
      @NonNull DittoTextView choiceItemTitle, @NonNull DittoTextView choiceTypeLabel,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull ImageView rightChevron) {
    this.rootView = rootView;
    this.choiceItemCategoryLabel = choiceItemCategoryLabel;
    this.choiceItemLogo = choiceItemLogo;
    this.choiceItemTitle = choiceItemTitle;
    this.choiceTypeLabel = choiceTypeLabel;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.rightChevron = rightChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent can still
    // supply its layout parameters; attaching, if asked for, is done just below.
    View root = inflater.inflate(R.layout.item_choice_gift_card, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceGiftCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; the return inside runs
    // only once all seven views are found.
    missingId: {
      // Lookups stop at the first miss. If choice_item_title is absent, id still holds
      // R.id.choice_item_title on exit, choice_type_label and the later ids are never searched,
      // and the message names choice_item_title.
      id = R.id.choice_item_category_label;
      DittoTextView choiceItemCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemCategoryLabel == null) {
        break missingId;
      }

      id = R.id.choice_item_logo;
      ImageView choiceItemLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemLogo == null) {
        break missingId;
      }

      id = R.id.choice_item_title;
      DittoTextView choiceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemTitle == null) {
        break missingId;
      }

      id = R.id.choice_type_label;
      DittoTextView choiceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (choiceTypeLabel == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ItemChoiceGiftCardBinding((ConstraintLayout) rootView, choiceItemCategoryLabel,
          choiceItemLogo, choiceItemTitle, choiceTypeLabel, contentLayout, divider, rightChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
