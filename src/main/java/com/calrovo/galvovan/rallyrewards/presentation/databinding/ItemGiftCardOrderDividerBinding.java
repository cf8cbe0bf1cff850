/*
 * Binds a layout whose single required child is a divider view, with the same inflate-then-bind
 * path as the other row bindings.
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

public final class ItemGiftCardOrderDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider2;

  private ItemGiftCardOrderDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2) {
    this.rootView = rootView;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftCardOrderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is a separate step that needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gift_card_order_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftCardOrderDividerBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the same constant serves both the lookup and
    // the error message.
    View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
    if (divider2 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.divider2);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root only after the divider is found, so a missing divider is reported before a
    // wrong root type.
    return new ItemGiftCardOrderDividerBinding((ConstraintLayout) rootView, divider2);
  }
}
