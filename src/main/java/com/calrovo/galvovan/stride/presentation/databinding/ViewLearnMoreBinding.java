/*
 * Wraps an already inflated learn-more layout whose root is a ConstraintLayout, exposing its
 * button and hint text. There is no inflate helper, so callers must pass in a view that contains
 * both children. Otherwise bind throws a NullPointerException naming the first child it cannot
 * find.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ViewLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton learnMoreTv;

  @NonNull
  public final DittoTextView notSeeingStepsHint;

  private ViewLearnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton learnMoreTv, @NonNull DittoTextView notSeeingStepsHint) {
    this.rootView = rootView;
    this.learnMoreTv = learnMoreTv;
    this.notSeeingStepsHint = notSeeingStepsHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // The button is checked before the hint, so if both are absent, the reported name is the
    // learn_more_tv id.
    missingId: {
      id = R.id.learn_more_tv;
      DittoButton learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.not_seeing_steps_hint;
      DittoTextView notSeeingStepsHint = ViewBindings.findChildViewById(rootView, id);
      if (notSeeingStepsHint == null) {
        break missingId;
      }

      // The root cast is unchecked until here, so a root of another type throws ClassCastException
      // only after both lookups succeed.
      return new ViewLearnMoreBinding((ConstraintLayout) rootView, learnMoreTv,
          notSeeingStepsHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
