/*
 * Connects the views of the fragment_mini_survey layout to typed fields. inflate builds the view
 * tree from that layout, optionally adds it to a parent, and hands it to bind. bind looks up six
 * required child views by id in a fixed order. When all six are found, it returns a binding whose
 * root is the layout's top view as a ConstraintLayout. The first missing view stops the lookups
 * with a NullPointerException naming its resource.
 */
package com.calrovo.galvovan.minisurvey.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.BrandColorHorizontalProgressBar;
import com.calrovo.galvovan.common.ui.view.LinearLayoutButton;
import com.calrovo.galvovan.minisurvey.presentation.R;

import ditto.DittoTextView;
import ditto.DittoToolbar;

/**
 * Every view field is final and set only by the private constructor, so instances come solely from
 * bind, directly or through inflate.
 */
public final class FragmentMiniSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView miniComposeView;

  @NonNull
  public final FrameLayout miniSurveyContainer;

  @NonNull
  public final BrandColorHorizontalProgressBar miniSurveyProgressBar;

  @NonNull
  public final DittoToolbar miniSurveyToolbar;

  @NonNull
  public final LinearLayoutButton tooltipSection;

  @NonNull
  public final DittoTextView tooltipText;

  private FragmentMiniSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView miniComposeView, @NonNull FrameLayout miniSurveyContainer,
      @NonNull BrandColorHorizontalProgressBar miniSurveyProgressBar,
      @NonNull DittoToolbar miniSurveyToolbar, @NonNull LinearLayoutButton tooltipSection,
      @NonNull DittoTextView tooltipText) {
    this.rootView = rootView;
    this.miniComposeView = miniComposeView;
    this.miniSurveyContainer = miniSurveyContainer;
    this.miniSurveyProgressBar = miniSurveyProgressBar;
    this.miniSurveyToolbar = miniSurveyToolbar;
    this.tooltipSection = tooltipSection;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout's own top view rather than the
    // parent; a non-null parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_mini_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniSurveyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with id still
    // holding the identifier that was not found.
    missingId: {
      id = R.id.mini_compose_view;
      ComposeView miniComposeView = ViewBindings.findChildViewById(rootView, id);
      if (miniComposeView == null) {
        break missingId;
      }

      id = R.id.mini_survey_container;
      FrameLayout miniSurveyContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniSurveyContainer == null) {
        break missingId;
      }

      id = R.id.mini_survey_progress_bar;
      BrandColorHorizontalProgressBar miniSurveyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (miniSurveyProgressBar == null) {
        break missingId;
      }

      id = R.id.mini_survey_toolbar;
      DittoToolbar miniSurveyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (miniSurveyToolbar == null) {
        break missingId;
      }

      id = R.id.tooltip_section;
      LinearLayoutButton tooltipSection = ViewBindings.findChildViewById(rootView, id);
      if (tooltipSection == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      DittoTextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentMiniSurveyBinding((ConstraintLayout) rootView, miniComposeView,
          miniSurveyContainer, miniSurveyProgressBar, miniSurveyToolbar, tooltipSection,
          tooltipText);
    }
    // Example: if tooltip_text is absent, id still equals R.id.tooltip_text here, so
    // getResourceName yields that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
