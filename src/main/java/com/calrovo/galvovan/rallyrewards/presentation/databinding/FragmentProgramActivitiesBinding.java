/*
 * Holds the DittoTabLayout and ViewPager2 of the fragment_program_activities layout under a
 * ConstraintLayout root. inflate builds the tree with attachToRoot false, adds it to parent only
 * when attachToParent is true (so parent must then be non-null), and hands the root to bind. bind
 * looks up the tab layout, then the pager, and either returns a holder with both non-null or
 * throws naming the first missing id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTabLayout;

/**
 * Every instance comes from bind, so both public fields are always non-null.
 */
public final class FragmentProgramActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTabLayout programActivitiesTabLayout;

  @NonNull
  public final ViewPager2 programActivitiesViewPager;

  private FragmentProgramActivitiesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DittoTabLayout programActivitiesTabLayout,
      @NonNull final ViewPager2 programActivitiesViewPager) {
    this.rootView = rootView;
    this.programActivitiesTabLayout = programActivitiesTabLayout;
    this.programActivitiesViewPager = programActivitiesViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root, which bind casts to ConstraintLayout, instead of
    // returning parent.
    View root = inflater.inflate(R.layout.fragment_program_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramActivitiesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // findChildViewById returns null when no view below rootView has this id. A view of another
      // class with the id fails at this assignment with ClassCastException instead.
      id = R.id.program_activities_tab_layout;
      DittoTabLayout programActivitiesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (programActivitiesTabLayout == null) {
        break missingId;
      }

      id = R.id.program_activities_view_pager;
      ViewPager2 programActivitiesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (programActivitiesViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentProgramActivitiesBinding((ConstraintLayout) rootView,
          programActivitiesTabLayout, programActivitiesViewPager);
    }
    // id still holds the failing lookup's id here. For example, if the pager is missing, the
    // message ends with id/program_activities_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
