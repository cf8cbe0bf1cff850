/*
 * Gives typed access to the item_u_card_learn layout, a ConstraintLayout root with a divider, an
 * image indicator and a title. inflate produces the view tree and passes it to bind. bind resolves
 * the three ids in order and either builds the binding or throws for the first one missing.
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

public final class ItemUCardLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final DittoTextView title;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ItemUCardLearnBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageIndicator, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageIndicator = imageIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the parent supplies only layout parameters; the view is added to the
   * parent only when attachToParent is true.
   */
  @NonNull
  public static ItemUCardLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order is divider, image_indicator, title. If both divider and title were missing, only
   * divider would be reported, because the block is left at the first null.
   */
  @NonNull
  public static ItemUCardLearnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemUCardLearnBinding((ConstraintLayout) rootView, divider, imageIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
