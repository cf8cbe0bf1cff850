/*
 * Gives typed access to the views of the item_employer_rewards_activity_carousel layout: a header
 * text view, a ViewPager2 with a CircleIndicator3 for dot indicators, a NestedScrollableHost, and
 * a see-all button, all inside a ConstraintLayout root. inflate and bind work as in the other
 * bindings here. Children are found by id in a fixed order, and the first absent one stops the
 * binding with a NullPointerException.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrovo.galvovan.common.ui.view.NestedScrollableHost;
import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;

import me.relex.circleindicator.CircleIndicator3;

public final class ItemEmployerRewardsActivityCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The header is typed as a plain TextView, so any TextView in the layout under this id will
   * bind.
   */
  @NonNull
  public final TextView activityCarouselHeader;

  @NonNull
  public final CircleIndicator3 activityCarouselIndicatorDots;

  @NonNull
  public final NestedScrollableHost activityCarouselNestedScrollableHost;

  @NonNull
  public final DittoButton activityCarouselSeeAll;

  @NonNull
  public final ViewPager2 activityCarouselViewpager;

  /**
   * The constructor is private, so callers get instances only from bind, with all five views
   * checked for null.
   */
  private ItemEmployerRewardsActivityCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityCarouselHeader,
      @NonNull CircleIndicator3 activityCarouselIndicatorDots,
      @NonNull NestedScrollableHost activityCarouselNestedScrollableHost,
      @NonNull DittoButton activityCarouselSeeAll, @NonNull ViewPager2 activityCarouselViewpager) {
    this.rootView = rootView;
    this.activityCarouselHeader = activityCarouselHeader;
    this.activityCarouselIndicatorDots = activityCarouselIndicatorDots;
    this.activityCarouselNestedScrollableHost = activityCarouselNestedScrollableHost;
    this.activityCarouselSeeAll = activityCarouselSeeAll;
    this.activityCarouselViewpager = activityCarouselViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployerRewardsActivityCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the carousel row's root. The addView
    // call below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_employer_rewards_activity_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployerRewardsActivityCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The order header, indicator dots, scrollable host, see all, then view pager sets which id is
    // reported when several are missing.
    missingId: {
      id = R.id.activity_carousel_header;
      TextView activityCarouselHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityCarouselHeader == null) {
        break missingId;
      }

      id = R.id.activity_carousel_indicator_dots;
      CircleIndicator3 activityCarouselIndicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (activityCarouselIndicatorDots == null) {
        break missingId;
      }

      id = R.id.activity_carousel_nested_scrollable_host;
      // findChildViewById takes its type from the assignment target, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      NestedScrollableHost activityCarouselNestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (activityCarouselNestedScrollableHost == null) {
        break missingId;
      }

      id = R.id.activity_carousel_see_all;
      DittoButton activityCarouselSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (activityCarouselSeeAll == null) {
        break missingId;
      }

      id = R.id.activity_carousel_viewpager;
      ViewPager2 activityCarouselViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityCarouselViewpager == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ItemEmployerRewardsActivityCarouselBinding((ConstraintLayout) rootView,
          activityCarouselHeader, activityCarouselIndicatorDots,
          activityCarouselNestedScrollableHost, activityCarouselSeeAll, activityCarouselViewpager);
    }
    // For example, if only activity_carousel_see_all is absent, the first three lookups pass and
    // id holds that id when the break happens, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
