/*
 * Binds the see-all layout: a ConstraintLayout root that holds one RecyclerView, found by id. Both
 * inflate overloads funnel into bind, which either returns the holder or throws naming the missing
 * id. getRoot and the list field then stay fixed for the holder's life.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.auctions.presentation.R;

public final class FragmentAuctionsSeeAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the landing layout, the list sits below the root, so it must be found by id rather than
   * by casting the root.
   */
  @NonNull
  public final RecyclerView auctionsSeeAllRecyclerView;

  private FragmentAuctionsSeeAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView auctionsSeeAllRecyclerView) {
    this.rootView = rootView;
    this.auctionsSeeAllRecyclerView = auctionsSeeAllRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching only when attachToParent is true and the parent is non-null. A null parent with true
   * fails at addView.
   */
  @NonNull
  public static FragmentAuctionsSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auctions_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup decides the outcome. If it succeeds, the root is then cast to
   * ConstraintLayout, which throws ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentAuctionsSeeAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auctions_see_all_recycler_view;
      // Null when no view under the root has this id. A view of a different class with this id
      // fails on assignment instead.
      RecyclerView auctionsSeeAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (auctionsSeeAllRecyclerView == null) {
        break missingId;
      }

      return new FragmentAuctionsSeeAllBinding((ConstraintLayout) rootView,
          auctionsSeeAllRecyclerView);
    }
    // Reached only when the lookup above returned null, so the message always names the recycler
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
