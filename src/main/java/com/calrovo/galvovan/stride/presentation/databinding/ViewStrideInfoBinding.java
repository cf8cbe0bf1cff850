/*
 * Binds the stride info layout: a ConstraintLayout split into left and right sides, each with a
 * header and text, plus three Guideline children named as center lines. inflate creates the view
 * from its layout and hands it to bind. bind looks up all nine children by id in field order and
 * builds the holder only when every one is found. No field aliases the root, so the root is
 * reachable only through getRoot.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoTextView;

public final class ViewStrideInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are ordinary child views in the hierarchy, so they are found and required like any
   * other. A layout without one fails binding.
   */
  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final Guideline leftCenterLine;

  @NonNull
  public final DittoTextView leftHeader;

  @NonNull
  public final ConstraintLayout leftSide;

  @NonNull
  public final DittoTextView leftText;

  @NonNull
  public final Guideline rightCenterLine;

  @NonNull
  public final DittoTextView rightHeader;

  @NonNull
  public final ConstraintLayout rightSide;

  @NonNull
  public final DittoTextView rightText;

  private ViewStrideInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerLine, @NonNull Guideline leftCenterLine,
      @NonNull DittoTextView leftHeader, @NonNull ConstraintLayout leftSide,
      @NonNull DittoTextView leftText, @NonNull Guideline rightCenterLine,
      @NonNull DittoTextView rightHeader, @NonNull ConstraintLayout rightSide,
      @NonNull DittoTextView rightText) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.leftCenterLine = leftCenterLine;
    this.leftHeader = leftHeader;
    this.leftSide = leftSide;
    this.leftText = leftText;
    this.rightCenterLine = rightCenterLine;
    this.rightHeader = rightHeader;
    this.rightSide = rightSide;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root, not the parent, and sizes it
    // with the parent's layout params. It is attached afterwards only on request.
    View root = inflater.inflate(R.layout.view_stride_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrideInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // The first null result breaks out with id naming it. For example, if right_header and
    // left_text are both missing, left_text is checked first and is the one reported.
    missingId: {
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.left_center_line;
      Guideline leftCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (leftCenterLine == null) {
        break missingId;
      }

      id = R.id.left_header;
      DittoTextView leftHeader = ViewBindings.findChildViewById(rootView, id);
      if (leftHeader == null) {
        break missingId;
      }

      id = R.id.left_side;
      // The side containers are typed as ConstraintLayout. Assigning the generic lookup result to
      // this type inserts a cast, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout leftSide = ViewBindings.findChildViewById(rootView, id);
      if (leftSide == null) {
        break missingId;
      }

      id = R.id.left_text;
      DittoTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_center_line;
      Guideline rightCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (rightCenterLine == null) {
        break missingId;
      }

      id = R.id.right_header;
      DittoTextView rightHeader = ViewBindings.findChildViewById(rootView, id);
      if (rightHeader == null) {
        break missingId;
      }

      id = R.id.right_side;
      ConstraintLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }

      id = R.id.right_text;
      DittoTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root cast happens last, after all nine lookups. Arguments follow the constructor
      // order, where neighbours of the same type, such as the header and text views, could be
      // swapped without a compile error.
      return new ViewStrideInfoBinding((ConstraintLayout) rootView, centerLine, leftCenterLine,
          leftHeader, leftSide, leftText, rightCenterLine, rightHeader, rightSide, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
