/*
 * Binds the rewards dashboard layout, a LinearLayout root holding a DittoTabLayout, a ViewPager2
 * and a YourOverviewBanner, to typed public fields. The inflate overloads inflate the layout and
 * hand the root to bind. bind resolves the three children by id in field order and throws for the
 * first absent one. Only bind calls the private constructor, so each field of a returned binding
 * is non-null.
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

import com.calrovo.galvovan.rallyrewards.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner;

import ditto.DittoTabLayout;

public final class FragmentRewardsDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final YourOverviewBanner yourOverviewBanner;

  private FragmentRewardsDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull YourOverviewBanner yourOverviewBanner) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.yourOverviewBanner = yourOverviewBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rewards_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsDashboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Ids in this layout mix naming styles: tabLayout is in camelCase, while view_pager and
      // your_overview_banner are in snake case. A renamed id in the layout must therefore be
      // matched exactly here.
      id = R.id.tabLayout;
      DittoTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.your_overview_banner;
      // YourOverviewBanner is a view class from another package. If the view carrying this id is
      // of another class, the assignment throws a ClassCastException rather than taking the
      // missing-view path.
      YourOverviewBanner yourOverviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (yourOverviewBanner == null) {
        break missingId;
      }

      return new FragmentRewardsDashboardBinding((LinearLayout) rootView, tabLayout, viewPager,
          yourOverviewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
