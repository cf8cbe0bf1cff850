/*
 * Binds the empty-results row, whose only child field is the message text view. inflate creates
 * the row under a parent, and bind requires message to exist before it casts the root to
 * LinearLayout.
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

public final class ItemNoGymSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTextView message;

  private ItemNoGymSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoGymSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this row's root. When attachToParent is true,
    // the addView below adds the row to parent.
    View root = inflater.inflate(R.layout.item_no_gym_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoGymSearchResultsBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id.
    int id;
    missingId: {
      id = R.id.message;
      DittoTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing message is reported before a wrong root type
      // would be.
      return new ItemNoGymSearchResultsBinding((LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
