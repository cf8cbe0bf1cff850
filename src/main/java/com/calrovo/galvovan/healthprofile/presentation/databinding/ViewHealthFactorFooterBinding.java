/*
 * Binds the footer layout, whose single required child is the see-more text view. bind needs no
 * labelled block because there is only one lookup. A missing view throws at once; otherwise the
 * root is cast to ConstraintLayout and wrapped together with that child.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class ViewHealthFactorFooterBinding implements ViewBinding {
  @NonNull
  public final DittoTextView healthfactorseemore;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewHealthFactorFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView healthfactorseemore) {
    this.rootView = rootView;
    this.healthfactorseemore = healthfactorseemore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthFactorFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the footer's own root; it is added to parent afterward
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.view_health_factor_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthFactorFooterBinding bind(@NonNull View rootView) {
    int id = R.id.healthfactorseemore;
    DittoTextView healthfactorseemore = ViewBindings.findChildViewById(rootView, id);
    if (healthfactorseemore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new ViewHealthFactorFooterBinding((ConstraintLayout) rootView, healthfactorseemore);
  }
}
