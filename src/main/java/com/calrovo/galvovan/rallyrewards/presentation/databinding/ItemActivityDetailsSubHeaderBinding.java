/*
 * Binds the item_activity_details_sub_header layout, which has a ConstraintLayout root and one
 * text view with the sub_header id. inflate produces the tree and delegates to bind, which returns
 * a binding only after it finds that text view. Otherwise it throws a NullPointerException naming
 * the id.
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

public final class ItemActivityDetailsSubHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView subHeader;

  /**
   * This is reached only from bind, which has already rejected a missing sub header.
   */
  private ItemActivityDetailsSubHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView subHeader) {
    this.rootView = rootView;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityDetailsSubHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so bind always receives this layout's own
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_activity_details_sub_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityDetailsSubHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sub_header;
      DittoTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a root of any other type throws
      // ClassCastException.
      return new ItemActivityDetailsSubHeaderBinding((ConstraintLayout) rootView, subHeader);
    }
    // The only way to get here is a missing sub_header, which is the id named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
