/*
 * Binds a condition-detail layout to typed references for its data section, bottom view, status
 * text and label, name text and status icon. Callers can call inflate, which creates the layout
 * and hands the new view to bind, or they can pass an already inflated view straight to bind. bind
 * looks up each child by id in a fixed order. It stops at the first one not found and throws with
 * that id's resource name, so the binding is built only when all six children are present.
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

import ditto.DittoConstraintLayout;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewConditionDetailBinding implements ViewBinding {
  @NonNull
  public final DittoConstraintLayout conditionDataSection;

  @NonNull
  public final View conditionDetailBottomView;

  @NonNull
  public final DittoTextView conditionDetailStatus;

  @NonNull
  public final DittoTextView conditionDetailStatusLabel;

  @NonNull
  public final DittoTextView conditionName;

  @NonNull
  public final DittoImageView conditionStatusIcon;

  /**
   * Held privately and exposed only through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ViewConditionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoConstraintLayout conditionDataSection,
      @NonNull View conditionDetailBottomView, @NonNull DittoTextView conditionDetailStatus,
      @NonNull DittoTextView conditionDetailStatusLabel, @NonNull DittoTextView conditionName,
      @NonNull DittoImageView conditionStatusIcon) {
    this.rootView = rootView;
    this.conditionDataSection = conditionDataSection;
    this.conditionDetailBottomView = conditionDetailBottomView;
    this.conditionDetailStatus = conditionDetailStatus;
    this.conditionDetailStatusLabel = conditionDetailStatusLabel;
    this.conditionName = conditionName;
    this.conditionStatusIcon = conditionStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without adding the view yet, and
    // keeps the result the layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.view_condition_detail, parent, false);
    if (attachToParent) {
      // If bind then throws, the view stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConditionDetailBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on a break it holds the id of the view that was not found.
    int id;
    // Each break jumps past the return to the error path after the block. The label and the later
    // local String can share a name because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.condition_data_section;
      DittoConstraintLayout conditionDataSection = ViewBindings.findChildViewById(rootView, id);
      if (conditionDataSection == null) {
        break missingId;
      }

      id = R.id.condition_detail_bottom_view;
      View conditionDetailBottomView = ViewBindings.findChildViewById(rootView, id);
      if (conditionDetailBottomView == null) {
        break missingId;
      }

      id = R.id.condition_detail_status;
      DittoTextView conditionDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (conditionDetailStatus == null) {
        break missingId;
      }

      id = R.id.condition_detail_status_label;
      DittoTextView conditionDetailStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (conditionDetailStatusLabel == null) {
        break missingId;
      }

      id = R.id.condition_name;
      DittoTextView conditionName = ViewBindings.findChildViewById(rootView, id);
      if (conditionName == null) {
        break missingId;
      }

      id = R.id.condition_status_icon;
      DittoImageView conditionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (conditionStatusIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout. It
      // runs only after all six children are found.
      return new ViewConditionDetailBinding((ConstraintLayout) rootView, conditionDataSection,
          conditionDetailBottomView, conditionDetailStatus, conditionDetailStatusLabel,
          conditionName, conditionStatusIcon);
    }
    // For example, if only the status icon is absent, id still equals R.id.condition_status_icon
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
