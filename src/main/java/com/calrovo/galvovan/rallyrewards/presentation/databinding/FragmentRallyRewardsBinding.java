/*
 * Binds the rally rewards layout, a LinearLayout root holding a TabLayout and a ViewPager2, to
 * typed public fields. Callers either inflate through one of the two overloads or bind a view that
 * is already inflated. bind checks the tab layout first, then the pager, and fails on the first
 * one absent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class FragmentRallyRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout rallyRewardsTabLayout;

  @NonNull
  public final ViewPager2 rallyRewardsViewPager;

  private FragmentRallyRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout rallyRewardsTabLayout, @NonNull ViewPager2 rallyRewardsViewPager) {
    this.rootView = rootView;
    this.rallyRewardsTabLayout = rallyRewardsTabLayout;
    this.rallyRewardsViewPager = rallyRewardsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRallyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRallyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and any attaching happens in the next step. As a result, the
    // view handed to bind is always the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_rally_rewards, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRallyRewardsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.rally_rewards_tab_layout;
      TabLayout rallyRewardsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsTabLayout == null) {
        break missingId;
      }

      id = R.id.rally_rewards_view_pager;
      ViewPager2 rallyRewardsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rallyRewardsViewPager == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root. Binding some other view
      // whose children happen to carry the same ids fails here with a ClassCastException.
      return new FragmentRallyRewardsBinding((LinearLayout) rootView, rallyRewardsTabLayout,
          rallyRewardsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
