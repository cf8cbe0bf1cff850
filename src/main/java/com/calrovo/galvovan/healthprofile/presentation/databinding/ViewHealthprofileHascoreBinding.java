/*
 * Holds typed references to the nineteen child views of the view_healthprofile_hascore layout,
 * whose root is a LinearLayout, so callers reach them as fields instead of looking them up by id.
 * Callers either call inflate, which inflates the layout and passes the new root to bind, or call
 * bind directly on a view tree inflated elsewhere. bind resolves every child by id in a fixed
 * order and builds the instance only if all nineteen are found. The first miss ends the lookup
 * with a NullPointerException naming that id. All fields are final and set once by the private
 * constructor.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hookedonplay.decoviewlib.DecoView;
import com.calrovo.galvovan.common.ui.view.NestedScrollableHost;
import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewHealthprofileHascoreBinding implements ViewBinding {
  /**
   * Root of the bound layout. It is kept private and handed out only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout arcLayout;

  @NonNull
  public final DittoTextView haFactorsDescription;

  @NonNull
  public final DecoView haScoreArcView;

  @NonNull
  public final DittoTextView haScoreDescription;

  @NonNull
  public final DittoTextView haScoreHeader;

  @NonNull
  public final CardView haScoreLayout;

  @NonNull
  public final DittoButton haScoreRetakeSurveyButton;

  @NonNull
  public final DittoTextView haScoreSeemore;

  @NonNull
  public final DittoImageView hascoreTooltipIcon;

  /**
   * The same id also appears in ViewHealthprofileHealthfactorBinding. Each binding resolves it
   * only beneath the root it was given.
   */
  @NonNull
  public final NestedScrollableHost healthfactorRvContainer;

  @NonNull
  public final CardView healthfactorSuccessCl;

  @NonNull
  public final LinearLayout healthfactorTitleLayout;

  @NonNull
  public final DittoTextView healthfactorTitleTv;

  @NonNull
  public final ViewPager2 healthfactorviewpager;

  @NonNull
  public final TextView scaleMaxValue;

  @NonNull
  public final TextView scaleMinValue;

  @NonNull
  public final DittoTextView scaleValue;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DittoImageView tooltipIcon;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewHealthprofileHascoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout arcLayout, @NonNull DittoTextView haFactorsDescription,
      @NonNull DecoView haScoreArcView, @NonNull DittoTextView haScoreDescription,
      @NonNull DittoTextView haScoreHeader, @NonNull CardView haScoreLayout,
      @NonNull DittoButton haScoreRetakeSurveyButton, @NonNull DittoTextView haScoreSeemore,
      @NonNull DittoImageView hascoreTooltipIcon,
      @NonNull NestedScrollableHost healthfactorRvContainer, @NonNull CardView healthfactorSuccessCl,
      @NonNull LinearLayout healthfactorTitleLayout, @NonNull DittoTextView healthfactorTitleTv,
      @NonNull ViewPager2 healthfactorviewpager, @NonNull TextView scaleMaxValue,
      @NonNull TextView scaleMinValue, @NonNull DittoTextView scaleValue,
      @NonNull TabLayout tabLayout, @NonNull DittoImageView tooltipIcon) {
    this.rootView = rootView;
    this.arcLayout = arcLayout;
    this.haFactorsDescription = haFactorsDescription;
    this.haScoreArcView = haScoreArcView;
    this.haScoreDescription = haScoreDescription;
    this.haScoreHeader = haScoreHeader;
    this.haScoreLayout = haScoreLayout;
    this.haScoreRetakeSurveyButton = haScoreRetakeSurveyButton;
    this.haScoreSeemore = haScoreSeemore;
    this.hascoreTooltipIcon = hascoreTooltipIcon;
    this.healthfactorRvContainer = healthfactorRvContainer;
    this.healthfactorSuccessCl = healthfactorSuccessCl;
    this.healthfactorTitleLayout = healthfactorTitleLayout;
    this.healthfactorTitleTv = healthfactorTitleTv;
    this.healthfactorviewpager = healthfactorviewpager;
    this.scaleMaxValue = scaleMaxValue;
    this.scaleMinValue = scaleMinValue;
    this.scaleValue = scaleValue;
    this.tabLayout = tabLayout;
    this.tooltipIcon = tooltipIcon;
  }

  /**
   * Returns the exact view passed to bind. Adding it to a hierarchy is the caller's job unless
   * inflate attached it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params for the new root, then
   * adds the root to parent when attachToParent is true. parent must therefore be non-null in that
   * case, or addView throws. The result comes from bind, so a layout lacking any required child
   * fails here too.
   */
  @NonNull
  public static ViewHealthprofileHascoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_healthprofile_hascore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all nineteen ids below it. findChildViewById searches
   * only beneath rootView, never rootView itself.
   */
  @NonNull
  public static ViewHealthprofileHascoreBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest.
      // For example, if arcLayout is found but ha_factors_description is not, id still holds
      // R.id.ha_factors_description when the block is left.
      id = R.id.arcLayout;
      RelativeLayout arcLayout = ViewBindings.findChildViewById(rootView, id);
      if (arcLayout == null) {
        break missingId;
      }

      id = R.id.ha_factors_description;
      DittoTextView haFactorsDescription = ViewBindings.findChildViewById(rootView, id);
      if (haFactorsDescription == null) {
        break missingId;
      }

      id = R.id.ha_score_arc_view;
      DecoView haScoreArcView = ViewBindings.findChildViewById(rootView, id);
      if (haScoreArcView == null) {
        break missingId;
      }

      id = R.id.ha_score_description;
      DittoTextView haScoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (haScoreDescription == null) {
        break missingId;
      }

      id = R.id.ha_score_header;
      DittoTextView haScoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (haScoreHeader == null) {
        break missingId;
      }

      id = R.id.ha_score_layout;
      CardView haScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (haScoreLayout == null) {
        break missingId;
      }

      id = R.id.ha_score_retake_survey_button;
      DittoButton haScoreRetakeSurveyButton = ViewBindings.findChildViewById(rootView, id);
      if (haScoreRetakeSurveyButton == null) {
        break missingId;
      }

      id = R.id.ha_score_seemore;
      DittoTextView haScoreSeemore = ViewBindings.findChildViewById(rootView, id);
      if (haScoreSeemore == null) {
        break missingId;
      }

      id = R.id.hascore_tooltip_icon;
      DittoImageView hascoreTooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (hascoreTooltipIcon == null) {
        break missingId;
      }

      id = R.id.healthfactor_rv_container;
      NestedScrollableHost healthfactorRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorRvContainer == null) {
        break missingId;
      }

      id = R.id.healthfactor_success_cl;
      CardView healthfactorSuccessCl = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorSuccessCl == null) {
        break missingId;
      }

      id = R.id.healthfactor_title_layout;
      LinearLayout healthfactorTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorTitleLayout == null) {
        break missingId;
      }

      id = R.id.healthfactor_title_tv;
      DittoTextView healthfactorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorTitleTv == null) {
        break missingId;
      }

      id = R.id.healthfactorviewpager;
      ViewPager2 healthfactorviewpager = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorviewpager == null) {
        break missingId;
      }

      id = R.id.scale_max_value;
      TextView scaleMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleMaxValue == null) {
        break missingId;
      }

      id = R.id.scale_min_value;
      TextView scaleMinValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleMinValue == null) {
        break missingId;
      }

      id = R.id.scale_value;
      DittoTextView scaleValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleValue == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_icon;
      DittoImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException, not
      // the NullPointerException below, if the root is not a LinearLayout.
      return new ViewHealthprofileHascoreBinding((LinearLayout) rootView, arcLayout,
          haFactorsDescription, haScoreArcView, haScoreDescription, haScoreHeader, haScoreLayout,
          haScoreRetakeSurveyButton, haScoreSeemore, hascoreTooltipIcon, healthfactorRvContainer,
          healthfactorSuccessCl, healthfactorTitleLayout, healthfactorTitleTv, healthfactorviewpager,
          scaleMaxValue, scaleMinValue, scaleValue, tabLayout, tooltipIcon);
    }
    // getResourceName returns the package-qualified name of the id left by the failed lookup, so
    // the message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
