/*
 * Gives typed access to a tabbed screen's layout. The `ConstraintLayout` root holds a
 * `DittoTabLayout` and a `ViewPager2`. `inflate` builds the tree from
 * `R.layout.fragment_past_activities`, and `bind` resolves both views or throws. The binding only
 * exposes the two views; any link between the tabs and the pager is left to the caller.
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

public final class FragmentPastActivitiesBinding implements ViewBinding {
  /**
   * This is returned as a `ConstraintLayout` by `getRoot` and is never null once constructed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTabLayout pastActivitiesTabLayout;

  @NonNull
  public final ViewPager2 pastActivitiesViewPager;

  /**
   * This is private, so `bind` is the only way to obtain an instance, and it passes both views
   * only after checking each for null.
   */
  private FragmentPastActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTabLayout pastActivitiesTabLayout,
      @NonNull ViewPager2 pastActivitiesViewPager) {
    this.rootView = rootView;
    this.pastActivitiesTabLayout = pastActivitiesTabLayout;
    this.pastActivitiesViewPager = pastActivitiesViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a detached inflate: a null parent means no parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` here means `inflate` returns the root itself, while `parent`, if given, still shapes
    // its layout params. Attaching afterwards needs a non-null `parent`.
    View root = inflater.inflate(R.layout.fragment_past_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastActivitiesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // The tab layout is checked first, so if both views are absent the exception names
    // `past_activities_tab_layout`.
    missingId: {
      id = R.id.past_activities_tab_layout;
      DittoTabLayout pastActivitiesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesTabLayout == null) {
        break missingId;
      }

      id = R.id.past_activities_view_pager;
      ViewPager2 pastActivitiesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesViewPager == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` unless the layout's root element is a
      // `ConstraintLayout`.
      return new FragmentPastActivitiesBinding((ConstraintLayout) rootView,
          pastActivitiesTabLayout, pastActivitiesViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
