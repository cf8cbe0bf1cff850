/*
 * Binds the item_u_card_product layout, a ConstraintLayout root with one product name text.
 * inflate creates the tree and hands it to bind, which returns the binding or throws when
 * product_name is absent.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoTextView;

public final class ItemUCardProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view held; it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final DittoTextView productName;

  private ItemUCardProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView productName) {
    this.rootView = rootView;
    this.productName = productName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent supplies layout parameters only; a true
   * attachToParent then needs a non-null parent for addView.
   */
  @NonNull
  public static ItemUCardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUCardProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.product_name;
      DittoTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemUCardProductBinding((ConstraintLayout) rootView, productName);
    }
    // Because product_name is the only lookup, a failure here always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
