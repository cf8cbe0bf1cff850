/*
 * Binds one step of the item_enrollment_step layout: a ConstraintLayout root with a label, a
 * description text view and an icon image view. The root is exposed both through getRoot and as
 * the step field. bind checks the children in the order description, icon, label, and throws on
 * the first one missing.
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

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemEnrollmentStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout step;

  @NonNull
  public final DittoTextView stepDescription;

  @NonNull
  public final DittoImageView stepIcon;

  @NonNull
  public final DittoTextView stepLabel;

  /**
   * The constructor is private, so only bind creates instances, after it has checked all three
   * children.
   */
  private ItemEnrollmentStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout step, @NonNull DittoTextView stepDescription,
      @NonNull DittoImageView stepIcon, @NonNull DittoTextView stepLabel) {
    this.rootView = rootView;
    this.step = step;
    this.stepDescription = stepDescription;
    this.stepIcon = stepIcon;
    this.stepLabel = stepLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnrollmentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind receives this layout's root. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_enrollment_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnrollmentStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The step view is the root, taken directly because findChildViewById does not match the
      // view it starts from. This cast runs before any lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view error.
      ConstraintLayout step = (ConstraintLayout) rootView;

      // The description is checked first, so a layout missing both it and the label reports
      // step_description.
      id = R.id.step_description;
      DittoTextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.step_icon;
      DittoImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.step_label;
      DittoTextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      return new ItemEnrollmentStepBinding((ConstraintLayout) rootView, step, stepDescription,
          stepIcon, stepLabel);
    }
    // The id is left at the first failed lookup and converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
