/*
 * Wraps item_sub_activity, a DittoFrameLayout whose one required child, sub_activity_card, is
 * itself wrapped in a ViewActivityCardBinding. inflate builds the layout and delegates to bind.
 * bind finds the child and passes it to ViewActivityCardBinding.bind. When the child is absent,
 * bind throws a NullPointerException naming the id.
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

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class ItemSubActivityBinding implements ViewBinding {
  @NonNull
  private final DittoFrameLayout rootView;

  /**
   * A nested binding rather than a view. It is built in bind from the child found under
   * sub_activity_card.
   */
  @NonNull
  public final ViewActivityCardBinding subActivityCard;

  private ItemSubActivityBinding(@NonNull DittoFrameLayout rootView,
      @NonNull ViewActivityCardBinding subActivityCard) {
    this.rootView = rootView;
    this.subActivityCard = subActivityCard;
  }

  @Override
  @NonNull
  public DittoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sub_activity_card;
      // Looked up as a plain View because it is only passed on. The card's inner views are left to
      // ViewActivityCardBinding.bind, which receives this view.
      View subActivityCard = ViewBindings.findChildViewById(rootView, id);
      if (subActivityCard == null) {
        break missingId;
      }
      ViewActivityCardBinding binding_subActivityCard = ViewActivityCardBinding.bind(subActivityCard);

      // The cast to DittoFrameLayout throws ClassCastException if the root is of another type.
      return new ItemSubActivityBinding((DittoFrameLayout) rootView, binding_subActivityCard);
    }
    // Reached only when the sub_activity_card child was not found, so id still holds that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
