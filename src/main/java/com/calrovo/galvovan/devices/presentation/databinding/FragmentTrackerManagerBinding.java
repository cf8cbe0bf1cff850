/*
 * Holds the two children of the tracker manager layout, a tab layout and a view pager, under a
 * RelativeLayout root. Callers get an instance through inflate, which inflates the layout and
 * delegates to bind, or by calling bind on a root they already have. bind checks tabLayout first
 * and then view_pager.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoTabLayout;

public final class FragmentTrackerManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DittoTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTrackerManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, not by the inflater. A true flag
    // with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_tracker_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      DittoTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTrackerManagerBinding((RelativeLayout) rootView, tabLayout, viewPager);
    }
    // If both children are missing, the message names tabLayout, because its lookup runs first and
    // breaks before view_pager is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
