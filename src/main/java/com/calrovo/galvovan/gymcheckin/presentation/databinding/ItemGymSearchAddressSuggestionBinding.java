/*
 * Binds one address-suggestion row, exposing its root as container and its two text views as line1
 * and line2. inflate builds the row under a parent and passes it to bind, which throws with the
 * missing id unless both lines are present.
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

public final class ItemGymSearchAddressSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DittoTextView line1;

  @NonNull
  public final DittoTextView line2;

  private ItemGymSearchAddressSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull DittoTextView line1, @NonNull DittoTextView line2) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGymSearchAddressSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params. Attaching, if
    // requested, is done by the addView that follows, so bind always receives the row's own root.
    View root = inflater.inflate(R.layout.item_gym_search_address_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGymSearchAddressSuggestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // container is the root itself, cast rather than looked up, so container and getRoot() are
      // the same LinearLayout. A root of another type fails here with ClassCastException before
      // any child lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.line1;
      DittoTextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      DittoTextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      return new ItemGymSearchAddressSuggestionBinding((LinearLayout) rootView, container, line1,
          line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
