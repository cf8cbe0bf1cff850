/*
 * Binds a condition list-item layout, exposing acuity, number and title text, an image, and the
 * root itself as conditionSection. inflate creates the view and defers to bind. bind searches for
 * the four child ids in order and throws on the first one missing.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class ViewConditionItemBinding implements ViewBinding {
  @NonNull
  public final DittoTextView conditionAcuity;

  @NonNull
  public final ImageView conditionImage;

  @NonNull
  public final DittoTextView conditionNumber;

  @NonNull
  public final DittoTextView conditionPodTitle;

  /**
   * Refers to the same object that getRoot returns; bind assigns it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout conditionSection;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewConditionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView conditionAcuity, @NonNull ImageView conditionImage,
      @NonNull DittoTextView conditionNumber, @NonNull DittoTextView conditionPodTitle,
      @NonNull ConstraintLayout conditionSection) {
    this.rootView = rootView;
    this.conditionAcuity = conditionAcuity;
    this.conditionImage = conditionImage;
    this.conditionNumber = conditionNumber;
    this.conditionPodTitle = conditionPodTitle;
    this.conditionSection = conditionSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root, so bind can cast it.
    // The view is attached to parent afterward only when asked.
    View root = inflater.inflate(R.layout.view_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConditionItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id naming that view, so the constructor is
    // never reached.
    missingId: {
      id = R.id.condition_acuity;
      DittoTextView conditionAcuity = ViewBindings.findChildViewById(rootView, id);
      if (conditionAcuity == null) {
        break missingId;
      }

      id = R.id.condition_image;
      ImageView conditionImage = ViewBindings.findChildViewById(rootView, id);
      if (conditionImage == null) {
        break missingId;
      }

      id = R.id.condition_number;
      DittoTextView conditionNumber = ViewBindings.findChildViewById(rootView, id);
      if (conditionNumber == null) {
        break missingId;
      }

      id = R.id.condition_pod_title;
      DittoTextView conditionPodTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionPodTitle == null) {
        break missingId;
      }

      // The section is the root view, so it is not searched for. This cast fails with
      // ClassCastException if bind gets anything but a ConstraintLayout. After it succeeds, the
      // constructor's second cast of the same object cannot fail.
      ConstraintLayout conditionSection = (ConstraintLayout) rootView;

      return new ViewConditionItemBinding((ConstraintLayout) rootView, conditionAcuity, conditionImage,
          conditionNumber, conditionPodTitle, conditionSection);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
