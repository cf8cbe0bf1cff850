/*
 * Wraps the item_po_custom_sub_section_header layout and exposes its title and description text as
 * typed fields. inflate creates the tree and calls bind. bind looks up both texts by ID and
 * returns the binding only when both exist, otherwise throwing with the first missing ID. The root
 * fills both rootView and ipcsshRoot.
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

public final class ItemPoCustomSubSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView ipcsshDescription;

  /**
   * Filled by casting the root in bind rather than by a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout ipcsshRoot;

  @NonNull
  public final DittoTextView ipcsshTitle;

  private ItemPoCustomSubSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView ipcsshDescription, @NonNull ConstraintLayout ipcsshRoot,
      @NonNull DittoTextView ipcsshTitle) {
    this.rootView = rootView;
    this.ipcsshDescription = ipcsshDescription;
    this.ipcsshRoot = ipcsshRoot;
    this.ipcsshTitle = ipcsshTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoCustomSubSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_po_custom_sub_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoCustomSubSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Description is looked up before title, so if both are missing the message names
    // ipcssh_description.
    missingId: {
      id = R.id.ipcssh_description;
      DittoTextView ipcsshDescription = ViewBindings.findChildViewById(rootView, id);
      if (ipcsshDescription == null) {
        break missingId;
      }

      // This cast runs after the description is found, so a root of the wrong type that also lacks
      // the description reports the missing ID rather than a ClassCastException.
      ConstraintLayout ipcsshRoot = (ConstraintLayout) rootView;

      id = R.id.ipcssh_title;
      DittoTextView ipcsshTitle = ViewBindings.findChildViewById(rootView, id);
      if (ipcsshTitle == null) {
        break missingId;
      }

      // Reached only when both text lookups succeed.
      return new ItemPoCustomSubSectionHeaderBinding((ConstraintLayout) rootView, ipcsshDescription,
          ipcsshRoot, ipcsshTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
