/*
 * Binds the health-factor header layout, exposing its title texts, description, grade text and
 * grade image, a detail image, see-more text with the frame layout around it, and one more text
 * view. inflate builds the header and passes it to bind, and bind can also be called on a view
 * inflated elsewhere. Nine child ids are looked up in a fixed order. The first one not found ends
 * the search with a NullPointerException naming that id. Only when all nine are present is the
 * root cast and the binding built, so no partly filled binding is returned.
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

import ditto.DittoFrameLayout;
import ditto.DittoTextView;

public final class ViewHealthFactorHeaderBinding implements ViewBinding {
  @NonNull
  public final DittoTextView healthfactorCdc;

  @NonNull
  public final DittoTextView healthfactorDetailDescription;

  @NonNull
  public final DittoTextView healthfactorDetailGrade;

  @NonNull
  public final ImageView healthfactorDetailGradeImage;

  @NonNull
  public final ImageView healthfactorDetailImage;

  @NonNull
  public final DittoTextView healthfactorDetailSeemore;

  @NonNull
  public final DittoTextView healthfactorDetailTitle;

  @NonNull
  public final DittoTextView healthfactorDetailTitleUhc;

  @NonNull
  public final DittoFrameLayout seeMoreLayout;

  /**
   * The layout's root, held privately and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Called only from bind after every child was found, so each final field stays non-null for the
   * binding's lifetime.
   */
  private ViewHealthFactorHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView healthfactorCdc,
      @NonNull DittoTextView healthfactorDetailDescription,
      @NonNull DittoTextView healthfactorDetailGrade,
      @NonNull ImageView healthfactorDetailGradeImage, @NonNull ImageView healthfactorDetailImage,
      @NonNull DittoTextView healthfactorDetailSeemore,
      @NonNull DittoTextView healthfactorDetailTitle,
      @NonNull DittoTextView healthfactorDetailTitleUhc,
      @NonNull DittoFrameLayout seeMoreLayout) {
    this.rootView = rootView;
    this.healthfactorCdc = healthfactorCdc;
    this.healthfactorDetailDescription = healthfactorDetailDescription;
    this.healthfactorDetailGrade = healthfactorDetailGrade;
    this.healthfactorDetailGradeImage = healthfactorDetailGradeImage;
    this.healthfactorDetailImage = healthfactorDetailImage;
    this.healthfactorDetailSeemore = healthfactorDetailSeemore;
    this.healthfactorDetailTitle = healthfactorDetailTitle;
    this.healthfactorDetailTitleUhc = healthfactorDetailTitleUhc;
    this.seeMoreLayout = seeMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthFactorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the header's own root as the result, which bind needs; the view is
    // attached to parent by hand afterward when asked.
    View root = inflater.inflate(R.layout.view_health_factor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthFactorHeaderBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path can report exactly which view was missing.
    int id;
    // A break from any check below skips the return and falls through to the error path after the
    // block.
    missingId: {
      id = R.id.healthfactor_cdc;
      DittoTextView healthfactorCdc = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorCdc == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_description;
      DittoTextView healthfactorDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailDescription == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_grade;
      DittoTextView healthfactorDetailGrade = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailGrade == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_grade_image;
      ImageView healthfactorDetailGradeImage = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailGradeImage == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_image;
      ImageView healthfactorDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailImage == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_seemore;
      DittoTextView healthfactorDetailSeemore = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailSeemore == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_title;
      DittoTextView healthfactorDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailTitle == null) {
        break missingId;
      }

      id = R.id.healthfactor_detail_title_uhc;
      DittoTextView healthfactorDetailTitleUhc = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDetailTitleUhc == null) {
        break missingId;
      }

      // Order matters only for the error message. If both this view and healthfactor_cdc were
      // missing, the message would name healthfactor_cdc, because it is checked first.
      id = R.id.seeMoreLayout;
      DittoFrameLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed. A root of the wrong type therefore
      // shows up as a ClassCastException, not as a missing id.
      return new ViewHealthFactorHeaderBinding((ConstraintLayout) rootView, healthfactorCdc,
          healthfactorDetailDescription, healthfactorDetailGrade, healthfactorDetailGradeImage,
          healthfactorDetailImage, healthfactorDetailSeemore, healthfactorDetailTitle,
          healthfactorDetailTitleUhc, seeMoreLayout);
    }
    // getResourceName maps the saved id back to its package:type/name form. For example, when the
    // grade text is absent, the message ends with the qualified name of healthfactor_detail_grade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
