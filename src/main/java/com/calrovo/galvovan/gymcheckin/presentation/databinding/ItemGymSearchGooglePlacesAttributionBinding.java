/*
 * Binds an attribution row that exposes no child views, only its FrameLayout root. inflate creates
 * the row under a parent, and bind wraps it without any id lookups.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.gymcheckin.presentation.R;

public final class ItemGymSearchGooglePlacesAttributionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemGymSearchGooglePlacesAttributionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGymSearchGooglePlacesAttributionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gym_search_google_places_attribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGymSearchGooglePlacesAttributionBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null root throws here with the message rootView, and a
    // root that is not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGymSearchGooglePlacesAttributionBinding((FrameLayout) rootView);
  }
}
