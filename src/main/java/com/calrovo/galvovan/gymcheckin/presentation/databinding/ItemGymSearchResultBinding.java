/*
 * Binds one gym search result row, exposing its name, address and distance text views and its root
 * as container. inflate creates the row under a parent and passes it to bind, which resolves the
 * three text views and builds the binding only if all of them are present.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.gymcheckin.presentation.R;

import ditto.DittoTextView;

public final class ItemGymSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTextView address;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DittoTextView distance;

  @NonNull
  public final DittoTextView name;

  private ItemGymSearchResultBinding(@NonNull LinearLayout rootView, @NonNull DittoTextView address,
      @NonNull LinearLayout container, @NonNull DittoTextView distance,
      @NonNull DittoTextView name) {
    this.rootView = rootView;
    this.address = address;
    this.container = container;
    this.distance = distance;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGymSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching happens through addView, so bind receives
    // the row root in both cases.
    View root = inflater.inflate(R.layout.item_gym_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGymSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.address;
      DittoTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so container and getRoot() are one object. The
      // cast sits between two lookups, so a root of the wrong type fails with ClassCastException
      // only after address has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.distance;
      DittoTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.name;
      DittoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemGymSearchResultBinding((LinearLayout) rootView, address, container, distance,
          name);
    }
    // With address present but distance absent, id is R.id.distance when the block is left, so the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
