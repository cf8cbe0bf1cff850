/*
 * Wraps the dropdown-selector layout. inflate builds R.layout.view_dropdown_selector and passes
 * its root to bind, which finds the one required spinner child and returns a holder exposing it
 * along with the root.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;

public final class ViewDropdownSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dropdownLayout;

  @NonNull
  public final AppCompatSpinner spinnerView;

  private ViewDropdownSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dropdownLayout, @NonNull AppCompatSpinner spinnerView) {
    this.rootView = rootView;
    this.dropdownLayout = dropdownLayout;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the new view, and attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.view_dropdown_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropdownSelectorBinding bind(@NonNull View rootView) {
    // The root itself serves as dropdownLayout, so this field and getRoot return the same object;
    // a root that is not a ConstraintLayout fails on this cast before the spinner lookup.
    ConstraintLayout dropdownLayout = (ConstraintLayout) rootView;

    int id = R.id.spinner_view;
    AppCompatSpinner spinnerView = ViewBindings.findChildViewById(rootView, id);
    // A missing spinner throws with the id's resource name, so a half-filled binding is never
    // returned.
    if (spinnerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewDropdownSelectorBinding((ConstraintLayout) rootView, dropdownLayout, spinnerView);
  }
}
