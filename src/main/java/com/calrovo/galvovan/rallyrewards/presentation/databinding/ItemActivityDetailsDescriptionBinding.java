/*
 * Binds the item_activity_details_description layout, which has a ConstraintLayout root and one
 * text view with the description id. inflate creates the tree and passes it to bind, which either
 * returns the binding or throws if that child is missing.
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

public final class ItemActivityDetailsDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView description;

  /**
   * The constructor is private, so the only way to get a binding is through bind's null check.
   */
  private ItemActivityDetailsDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityDetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This never attaches during inflation, so the returned view is this layout's root. The manual
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_activity_details_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityDetailsDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only name the description view when the break is taken.
    missingId: {
      id = R.id.description;
      DittoTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout.
      return new ItemActivityDetailsDescriptionBinding((ConstraintLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
