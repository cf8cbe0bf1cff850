/*
 * Binds the fragment_gym_search layout to typed fields, so callers reach its toolbar, two text
 * inputs, the FAQ and cancel buttons, the list and two button-and-icon pairs without repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind resolves all ten
 * children, casts the root to LinearLayout and only then calls the private constructor, so a
 * binding exists only when every child was found. The fields are final, so a binding keeps the
 * same view objects for its whole life and has to be rebuilt if the layout is inflated again.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.gymcheckin.presentation.R;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoImageView;

public final class FragmentGymSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoEditText addressEditText;

  @NonNull
  public final ImageButton faqButton;

  @NonNull
  public final DittoEditText filterEditText;

  @NonNull
  public final Toolbar gymSearchToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DittoButton selectedSearchLocationButton;

  @NonNull
  public final DittoImageView selectedSearchLocationIcon;

  @NonNull
  public final ImageButton toolbarCancelButton;

  @NonNull
  public final DittoButton useCurrentLocationButton;

  @NonNull
  public final DittoImageView useCurrentLocationIcon;

  /**
   * Private and reached only from bind, after every argument has been checked for null, so the
   * NonNull marks on the fields hold.
   */
  private FragmentGymSearchBinding(@NonNull LinearLayout rootView,
      @NonNull DittoEditText addressEditText, @NonNull ImageButton faqButton,
      @NonNull DittoEditText filterEditText, @NonNull Toolbar gymSearchToolbar,
      @NonNull RecyclerView recyclerView, @NonNull DittoButton selectedSearchLocationButton,
      @NonNull DittoImageView selectedSearchLocationIcon, @NonNull ImageButton toolbarCancelButton,
      @NonNull DittoButton useCurrentLocationButton, @NonNull DittoImageView useCurrentLocationIcon) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.faqButton = faqButton;
    this.filterEditText = filterEditText;
    this.gymSearchToolbar = gymSearchToolbar;
    this.recyclerView = recyclerView;
    this.selectedSearchLocationButton = selectedSearchLocationButton;
    this.selectedSearchLocationIcon = selectedSearchLocationIcon;
    this.toolbarCancelButton = toolbarCancelButton;
    this.useCurrentLocationButton = useCurrentLocationButton;
    this.useCurrentLocationIcon = useCurrentLocationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGymSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and the
    // caller has to add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGymSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so parent only supplies
    // layout params. The explicit addView below does the attaching, which means bind always
    // receives the inflated root rather than the parent that LayoutInflater returns when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.fragment_gym_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGymSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The label lets any failed lookup skip the constructor and fall through to the error path
    // with id still holding the id that failed. Lookup order decides which id is reported when
    // several children are missing.
    missingId: {
      id = R.id.address_edit_text;
      DittoEditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.faq_button;
      ImageButton faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.filter_edit_text;
      DittoEditText filterEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterEditText == null) {
        break missingId;
      }

      id = R.id.gym_search_toolbar;
      Toolbar gymSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gymSearchToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selected_search_location_button;
      DittoButton selectedSearchLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedSearchLocationButton == null) {
        break missingId;
      }

      id = R.id.selected_search_location_icon;
      DittoImageView selectedSearchLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedSearchLocationIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_cancel_button;
      ImageButton toolbarCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCancelButton == null) {
        break missingId;
      }

      id = R.id.use_current_location_button;
      DittoButton useCurrentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (useCurrentLocationButton == null) {
        break missingId;
      }

      id = R.id.use_current_location_icon;
      DittoImageView useCurrentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (useCurrentLocationIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentGymSearchBinding((LinearLayout) rootView, addressEditText, faqButton,
          filterEditText, gymSearchToolbar, recyclerView, selectedSearchLocationButton,
          selectedSearchLocationIcon, toolbarCancelButton, useCurrentLocationButton,
          useCurrentLocationIcon);
    }
    // If address_edit_text is found but faq_button is not, id is R.id.faq_button at the break, so
    // the message names that resource in the form package:id/faq_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
