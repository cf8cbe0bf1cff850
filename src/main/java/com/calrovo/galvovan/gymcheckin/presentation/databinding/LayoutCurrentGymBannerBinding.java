/*
 * Binds the current-gym banner, a ConstraintLayout holding a label, the gym name text and a
 * Guideline. inflate creates the banner under a parent, and bind resolves all three children in
 * that order before it casts the root and builds the binding.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.gymcheckin.presentation.R;

import ditto.DittoTextView;

public final class LayoutCurrentGymBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView currentGymLabel;

  @NonNull
  public final DittoTextView currentGymName;

  /**
   * Required like the text views, so binding fails if the guideline id is absent, even though the
   * guideline holds no text.
   */
  @NonNull
  public final Guideline guideline;

  private LayoutCurrentGymBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView currentGymLabel, @NonNull DittoTextView currentGymName,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.currentGymLabel = currentGymLabel;
    this.currentGymName = currentGymName;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurrentGymBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, addView adds the banner,
    // and bind always receives the banner's root.
    View root = inflater.inflate(R.layout.layout_current_gym_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurrentGymBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.current_gym_label;
      DittoTextView currentGymLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentGymLabel == null) {
        break missingId;
      }

      id = R.id.current_gym_name;
      DittoTextView currentGymName = ViewBindings.findChildViewById(rootView, id);
      if (currentGymName == null) {
        break missingId;
      }

      // Checked last, so if both current_gym_name and guideline were absent, the exception would
      // name current_gym_name.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, and only after
      // all three children have been found.
      return new LayoutCurrentGymBannerBinding((ConstraintLayout) rootView, currentGymLabel,
          currentGymName, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
