/*
 * Wraps the item_order_digital_shipping_address layout so callers reach its divider, email text
 * and title text through typed fields instead of repeated lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up each child by ID and either returns a finished
 * binding or throws with the first ID it could not find. The root ConstraintLayout fills both
 * rootView and digitalShippingInfoLayout, so those two fields hold the same object.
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

public final class ItemOrderDigitalShippingAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up as a child: bind casts the root itself into this field, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout digitalShippingInfoLayout;

  @NonNull
  public final View divider2;

  @NonNull
  public final DittoTextView shippingEmail;

  @NonNull
  public final DittoTextView shippingTitle;

  private ItemOrderDigitalShippingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout digitalShippingInfoLayout, @NonNull View divider2,
      @NonNull DittoTextView shippingEmail, @NonNull DittoTextView shippingTitle) {
    this.rootView = rootView;
    this.digitalShippingInfoLayout = digitalShippingInfoLayout;
    this.divider2 = divider2;
    this.shippingEmail = shippingEmail;
    this.shippingTitle = shippingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDigitalShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching then happens by hand through addView, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_order_digital_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDigitalShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when one returns null and breaks out, id still holds
    // that view's ID. A layout missing both shipping_email and shipping_title therefore reports
    // shipping_email, because that lookup runs first.
    missingId: {
      ConstraintLayout digitalShippingInfoLayout = (ConstraintLayout) rootView;

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.shipping_email;
      DittoTextView shippingEmail = ViewBindings.findChildViewById(rootView, id);
      if (shippingEmail == null) {
        break missingId;
      }

      id = R.id.shipping_title;
      DittoTextView shippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root was already cast at the top of the
      // block, so a root of another type fails there with ClassCastException.
      return new ItemOrderDigitalShippingAddressBinding((ConstraintLayout) rootView,
          digitalShippingInfoLayout, divider2, shippingEmail, shippingTitle);
    }
    // getResourceName turns the numeric ID stored in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
