/*
 * Binds a results header layout with a single title text view, and exposes the root a second time
 * as itemContainer. inflate builds the header under a parent, and bind builds the binding only if
 * title is found below the root.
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

public final class ItemGymSearchResultsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final DittoTextView title;

  private ItemGymSearchResultsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGymSearchResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gym_search_results_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGymSearchResultsHeaderBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id.
    int id;
    missingId: {
      // itemContainer is the root cast, not a lookup result, so it and getRoot() refer to the same
      // view. This cast runs before the title lookup, so a root of the wrong type fails with
      // ClassCastException even when title exists.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemGymSearchResultsHeaderBinding((LinearLayout) rootView, itemContainer, title);
    }
    // Only R.id.title can be reported here, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
