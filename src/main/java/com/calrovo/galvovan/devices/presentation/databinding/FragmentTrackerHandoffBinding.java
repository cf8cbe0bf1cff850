/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout. It looks up the body text,
 * the guideline, the two buttons and the title once, so callers use typed fields instead of
 * repeated id lookups. Only bind creates an instance, and there is no inflate here, so the root
 * view must come from elsewhere, such as an included layout that another binding passes in.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentTrackerHandoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView body;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final DittoButton setupDeviceButton;

  @NonNull
  public final DittoButton skipButton;

  @NonNull
  public final DittoTextView title;

  private FragmentTrackerHandoffBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView body, @NonNull Guideline guideline,
      @NonNull DittoButton setupDeviceButton, @NonNull DittoButton skipButton,
      @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.guideline = guideline;
    this.setupDeviceButton = setupDeviceButton;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores the id before its lookup, so a break leaves id naming the first missing view.
   * For example, if body is found but the guideline is not, id is R.id.guideline and the message
   * ends with its resource name in package:id/guideline form.
   */
  @NonNull
  public static FragmentTrackerHandoffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      DittoTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.setup_device_button;
      DittoButton setupDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (setupDeviceButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      DittoButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentTrackerHandoffBinding((ConstraintLayout) rootView, body, guideline,
          setupDeviceButton, skipButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
