/*
 * Binds the recommendation header layout to its title and subtitle text views. bind checks the
 * subtitle first and then the title, throwing on the first one missing. Only after both are found
 * does it cast the root to ConstraintLayout and build the binding. inflate is a shortcut that
 * inflates the layout and then calls bind.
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

public final class ViewHealthRecommendationHeaderBinding implements ViewBinding {
  @NonNull
  public final DittoTextView healthfactorRecommendedSubtitle;

  @NonNull
  public final DittoTextView healthfactorRecommendedTitle;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewHealthRecommendationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView healthfactorRecommendedSubtitle,
      @NonNull DittoTextView healthfactorRecommendedTitle) {
    this.rootView = rootView;
    this.healthfactorRecommendedSubtitle = healthfactorRecommendedSubtitle;
    this.healthfactorRecommendedTitle = healthfactorRecommendedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthRecommendationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result for bind; it is attached to
    // parent only on request.
    View root = inflater.inflate(R.layout.view_health_recommendation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthRecommendationHeaderBinding bind(@NonNull View rootView) {
    // Holds whichever id was searched for last, which is the missing one when a break reaches the
    // error path.
    int id;
    missingId: {
      id = R.id.healthfactor_recommended_subtitle;
      DittoTextView healthfactorRecommendedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorRecommendedSubtitle == null) {
        break missingId;
      }

      id = R.id.healthfactor_recommended_title;
      DittoTextView healthfactorRecommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorRecommendedTitle == null) {
        break missingId;
      }

      return new ViewHealthRecommendationHeaderBinding((ConstraintLayout) rootView,
          healthfactorRecommendedSubtitle, healthfactorRecommendedTitle);
    }
    // If both views are absent, the message names healthfactor_recommended_subtitle, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
