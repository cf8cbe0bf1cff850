/*
 * Binds a health-factor list item: an image button, name and description text, an image, and the
 * root layout, which is also exposed as healthfactorSection. inflate creates the item and hands it
 * to bind. bind searches for the four child ids in order and throws a NullPointerException naming
 * the first one absent. Otherwise it casts the root and builds the binding.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewHealthfactorItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton healthfactorAcuity;

  @NonNull
  public final DittoTextView healthfactorDescription;

  @NonNull
  public final DittoImageView healthfactorImage;

  @NonNull
  public final DittoTextView healthfactorName;

  /**
   * The same object as rootView, so callers may use either one.
   */
  @NonNull
  public final ConstraintLayout healthfactorSection;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewHealthfactorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton healthfactorAcuity,
      @NonNull DittoTextView healthfactorDescription,
      @NonNull DittoImageView healthfactorImage,
      @NonNull DittoTextView healthfactorName,
      @NonNull ConstraintLayout healthfactorSection) {
    this.rootView = rootView;
    this.healthfactorAcuity = healthfactorAcuity;
    this.healthfactorDescription = healthfactorDescription;
    this.healthfactorImage = healthfactorImage;
    this.healthfactorName = healthfactorName;
    this.healthfactorSection = healthfactorSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthfactorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated item itself as the result passed to bind. The manual
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_healthfactor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthfactorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.healthfactor_acuity;
      ImageButton healthfactorAcuity = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorAcuity == null) {
        break missingId;
      }

      id = R.id.healthfactor_description;
      DittoTextView healthfactorDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDescription == null) {
        break missingId;
      }

      id = R.id.healthfactor_image;
      DittoImageView healthfactorImage = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorImage == null) {
        break missingId;
      }

      id = R.id.healthfactor_name;
      DittoTextView healthfactorName = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorName == null) {
        break missingId;
      }

      // The section is the root view, so it is taken from the root rather than searched for. A
      // root that is not a ConstraintLayout throws ClassCastException at this cast, before the
      // constructor's own cast runs.
      ConstraintLayout healthfactorSection = (ConstraintLayout) rootView;

      return new ViewHealthfactorItemBinding((ConstraintLayout) rootView, healthfactorAcuity,
          healthfactorDescription, healthfactorImage, healthfactorName, healthfactorSection);
    }
    // Reached only by a break. For example, a layout lacking healthfactor_image fails here after
    // the acuity and description lookups have succeeded, and the message names healthfactor_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
