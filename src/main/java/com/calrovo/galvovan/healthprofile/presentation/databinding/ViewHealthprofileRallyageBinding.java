/*
 * Binds the view_healthprofile_rallyage layout, rooted at a ConstraintLayout, to eight typed
 * fields. Both entry points end in bind: inflate creates the view tree first, while bind alone
 * works on a tree inflated elsewhere. bind resolves seven children by id in a fixed order and, if
 * all are present, passes them with the root to the private constructor. The first absent id
 * produces a NullPointerException carrying its resource name. rallyAgeLayout is not looked up but
 * is the root itself.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoButton;
import ditto.DittoConstraintLayout;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewHealthprofileRallyageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoImageView rallyAgeCircle;

  @NonNull
  public final DittoTextView rallyAgeCompare;

  /**
   * Refers to the same ConstraintLayout as rootView, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rallyAgeLayout;

  /**
   * Found by id beneath the root, so it is a different view from rallyAgeLayout.
   */
  @NonNull
  public final DittoConstraintLayout rallyAgeMainSection;

  @NonNull
  public final DittoImageView rallyMountains;

  @NonNull
  public final DittoTextView rallyageNumber;

  @NonNull
  public final DittoButton rallyageRetakeSurveyButton;

  @NonNull
  public final DittoTextView rallyageTitle;

  private ViewHealthprofileRallyageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoImageView rallyAgeCircle, @NonNull DittoTextView rallyAgeCompare,
      @NonNull ConstraintLayout rallyAgeLayout,
      @NonNull DittoConstraintLayout rallyAgeMainSection, @NonNull DittoImageView rallyMountains,
      @NonNull DittoTextView rallyageNumber, @NonNull DittoButton rallyageRetakeSurveyButton,
      @NonNull DittoTextView rallyageTitle) {
    this.rootView = rootView;
    this.rallyAgeCircle = rallyAgeCircle;
    this.rallyAgeCompare = rallyAgeCompare;
    this.rallyAgeLayout = rallyAgeLayout;
    this.rallyAgeMainSection = rallyAgeMainSection;
    this.rallyMountains = rallyMountains;
    this.rallyageNumber = rallyageNumber;
    this.rallyageRetakeSurveyButton = rallyageRetakeSurveyButton;
    this.rallyageTitle = rallyageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so parent only supplies layout params, then attaches by hand when
   * asked. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ViewHealthprofileRallyageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_healthprofile_rallyage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthprofileRallyageBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups proceed in this order. For example, with rally_age_circle found but
      // rally_age_compare missing, the thrown message names rally_age_compare.
      id = R.id.rally_age_circle;
      DittoImageView rallyAgeCircle = ViewBindings.findChildViewById(rootView, id);
      if (rallyAgeCircle == null) {
        break missingId;
      }

      id = R.id.rally_age_compare;
      DittoTextView rallyAgeCompare = ViewBindings.findChildViewById(rootView, id);
      if (rallyAgeCompare == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is not reassigned here. A root that is not
      // a ConstraintLayout fails with ClassCastException, and a later miss still reports its own
      // id.
      ConstraintLayout rallyAgeLayout = (ConstraintLayout) rootView;

      id = R.id.rally_age_main_section;
      DittoConstraintLayout rallyAgeMainSection = ViewBindings.findChildViewById(rootView, id);
      if (rallyAgeMainSection == null) {
        break missingId;
      }

      id = R.id.rally_mountains;
      DittoImageView rallyMountains = ViewBindings.findChildViewById(rootView, id);
      if (rallyMountains == null) {
        break missingId;
      }

      id = R.id.rallyage_number;
      DittoTextView rallyageNumber = ViewBindings.findChildViewById(rootView, id);
      if (rallyageNumber == null) {
        break missingId;
      }

      id = R.id.rallyage_retake_survey_button;
      DittoButton rallyageRetakeSurveyButton = ViewBindings.findChildViewById(rootView, id);
      if (rallyageRetakeSurveyButton == null) {
        break missingId;
      }

      id = R.id.rallyage_title;
      DittoTextView rallyageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rallyageTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. This cast of rootView repeats the
      // one done for rallyAgeLayout, so it cannot fail once that one passed.
      return new ViewHealthprofileRallyageBinding((ConstraintLayout) rootView, rallyAgeCircle,
          rallyAgeCompare, rallyAgeLayout, rallyAgeMainSection, rallyMountains, rallyageNumber,
          rallyageRetakeSurveyButton, rallyageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
