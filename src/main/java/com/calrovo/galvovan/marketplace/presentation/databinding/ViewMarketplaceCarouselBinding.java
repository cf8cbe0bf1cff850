/*
 * Binds the carousel layout, exposing its indicator, its RecyclerView and the NestedScrollableHost
 * wrapper found under a ConstraintLayout root. inflate creates the layout and passes the root to
 * bind, which looks up all three children in order and throws NullPointerException naming the
 * first one missing.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.NestedScrollableHost;
import com.calrovo.galvovan.marketplace.presentation.R;

import me.relex.circleindicator.CircleIndicator2;

public final class ViewMarketplaceCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator2 marketplaceIndicator;

  @NonNull
  public final RecyclerView marketplaceItemsRv;

  @NonNull
  public final NestedScrollableHost marketplaceScrollableWrapper;

  private ViewMarketplaceCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator2 marketplaceIndicator, @NonNull RecyclerView marketplaceItemsRv,
      @NonNull NestedScrollableHost marketplaceScrollableWrapper) {
    this.rootView = rootView;
    this.marketplaceIndicator = marketplaceIndicator;
    this.marketplaceItemsRv = marketplaceItemsRv;
    this.marketplaceScrollableWrapper = marketplaceScrollableWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarketplaceCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the carousel root itself; when attachToParent is
    // true, the root is added to parent below, which then must not be null.
    View root = inflater.inflate(R.layout.view_marketplace_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketplaceCarouselBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the absent view for the
    // message after this block.
    missingId: {
      id = R.id.marketplace_indicator;
      CircleIndicator2 marketplaceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceIndicator == null) {
        break missingId;
      }

      id = R.id.marketplace_items_rv;
      RecyclerView marketplaceItemsRv = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceItemsRv == null) {
        break missingId;
      }

      id = R.id.marketplace_scrollable_wrapper;
      NestedScrollableHost marketplaceScrollableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceScrollableWrapper == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a missing child is
      // reported before a non-ConstraintLayout root would raise ClassCastException.
      return new ViewMarketplaceCarouselBinding((ConstraintLayout) rootView, marketplaceIndicator,
          marketplaceItemsRv, marketplaceScrollableWrapper);
    }
    // If the indicator alone is absent, id is still R.id.marketplace_indicator and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
