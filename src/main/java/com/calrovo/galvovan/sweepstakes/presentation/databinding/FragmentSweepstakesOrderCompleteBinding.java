/*
 * Maps the four views of the order-complete screen to typed final fields. inflate builds
 * R.layout.fragment_sweepstakes_order_complete, optionally adds it to a parent, and passes the
 * root to bind. bind looks the children up in a fixed order and either builds the holder or throws
 * with the name of the first missing id.
 */
package com.calrovo.galvovan.sweepstakes.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.sweepstakes.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentSweepstakesOrderCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton backToSweepsButton;

  @NonNull
  public final DittoTextView descriptionView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final DittoTextView titleView;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private FragmentSweepstakesOrderCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton backToSweepsButton, @NonNull DittoTextView descriptionView,
      @NonNull ConstraintLayout titleLayout, @NonNull DittoTextView titleView) {
    this.rootView = rootView;
    this.backToSweepsButton = backToSweepsButton;
    this.descriptionView = descriptionView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSweepstakesOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSweepstakesOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the root itself, not the parent, is what reaches
    // bind. The manual addView below does the attaching when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_sweepstakes_order_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSweepstakesOrderCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. For example,
    // if title_layout is absent, the message names title_layout and title_view is never searched.
    missingId: {
      id = R.id.back_to_sweeps_button;
      DittoButton backToSweepsButton = ViewBindings.findChildViewById(rootView, id);
      if (backToSweepsButton == null) {
        break missingId;
      }

      id = R.id.description_view;
      DittoTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      DittoTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentSweepstakesOrderCompleteBinding((ConstraintLayout) rootView,
          backToSweepsButton, descriptionView, titleLayout, titleView);
    }
    // The resource name replaces the raw integer in the error text, giving a form like
    // "<package>:id/description_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
