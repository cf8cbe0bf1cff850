/*
 * Wraps the item_order_physical_shipping_address layout and exposes the divider, the name, both
 * street address lines, the city/state/zip text, the title and the edit button as typed fields.
 * inflate creates the tree and calls bind. bind resolves each child by ID, returning a binding
 * when all are found and throwing with the first missing ID otherwise. physicalShippingInfoLayout
 * is the root itself, so it and rootView are one object.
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

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemOrderPhysicalShippingAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider2;

  /**
   * Filled by casting the root in bind, not by a child lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout physicalShippingInfoLayout;

  @NonNull
  public final DittoTextView shippingCityStateZipCode;

  @NonNull
  public final DittoButton shippingEdit;

  @NonNull
  public final DittoTextView shippingName;

  @NonNull
  public final DittoTextView shippingStreetAddress;

  /**
   * A separate required child from shippingStreetAddress with its own ID, so the layout must
   * contain both or bind throws.
   */
  @NonNull
  public final DittoTextView shippingStreetAddress2;

  @NonNull
  public final DittoTextView shippingTitle;

  private ItemOrderPhysicalShippingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2, @NonNull ConstraintLayout physicalShippingInfoLayout,
      @NonNull DittoTextView shippingCityStateZipCode, @NonNull DittoButton shippingEdit,
      @NonNull DittoTextView shippingName, @NonNull DittoTextView shippingStreetAddress,
      @NonNull DittoTextView shippingStreetAddress2, @NonNull DittoTextView shippingTitle) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.physicalShippingInfoLayout = physicalShippingInfoLayout;
    this.shippingCityStateZipCode = shippingCityStateZipCode;
    this.shippingEdit = shippingEdit;
    this.shippingName = shippingName;
    this.shippingStreetAddress = shippingStreetAddress;
    this.shippingStreetAddress2 = shippingStreetAddress2;
    this.shippingTitle = shippingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPhysicalShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only shapes layout parameters, and addView does
    // the attaching, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_physical_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPhysicalShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the child that was
    // missing. Order decides which one is reported: if both divider2 and shipping_name are absent,
    // the message names divider2.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // This cast comes after the divider2 check, so a root of the wrong type that also lacks
      // divider2 reports the missing ID. Once divider2 is found, a wrong root type throws
      // ClassCastException here.
      ConstraintLayout physicalShippingInfoLayout = (ConstraintLayout) rootView;

      id = R.id.shipping_city_state_zip_code;
      DittoTextView shippingCityStateZipCode = ViewBindings.findChildViewById(rootView, id);
      if (shippingCityStateZipCode == null) {
        break missingId;
      }

      id = R.id.shipping_edit;
      DittoButton shippingEdit = ViewBindings.findChildViewById(rootView, id);
      if (shippingEdit == null) {
        break missingId;
      }

      id = R.id.shipping_name;
      DittoTextView shippingName = ViewBindings.findChildViewById(rootView, id);
      if (shippingName == null) {
        break missingId;
      }

      id = R.id.shipping_street_address;
      DittoTextView shippingStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingStreetAddress == null) {
        break missingId;
      }

      id = R.id.shipping_street_address2;
      DittoTextView shippingStreetAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (shippingStreetAddress2 == null) {
        break missingId;
      }

      id = R.id.shipping_title;
      DittoTextView shippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingTitle == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed.
      return new ItemOrderPhysicalShippingAddressBinding((ConstraintLayout) rootView, divider2,
          physicalShippingInfoLayout, shippingCityStateZipCode, shippingEdit, shippingName,
          shippingStreetAddress, shippingStreetAddress2, shippingTitle);
    }
    // Only reachable through a break, so id is the ID of the first child that was not found;
    // getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
