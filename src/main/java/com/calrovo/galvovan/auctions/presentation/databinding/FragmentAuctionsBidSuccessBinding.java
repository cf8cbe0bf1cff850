/*
 * Binds the bid success layout, whose root is a ConstraintLayout, to its eight named child views.
 * Both inflate overloads end in bind, which looks the children up by id in a fixed order and
 * throws on the first one that is missing. The private constructor stores the views once, so the
 * holder always reflects the tree it was bound to.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.auctions.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentAuctionsBidSuccessBinding implements ViewBinding {
  /**
   * The root is not one of the named children here, so it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView auctionBidSuccessTitle;

  @NonNull
  public final DittoTextView auctionName;

  @NonNull
  public final ImageView auctionsImage;

  @NonNull
  public final DittoTextView coinAmountLabel;

  @NonNull
  public final ImageView coinItemIcon;

  /**
   * A nested layout distinct from the root, which is a ConstraintLayout too.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutButton;

  @NonNull
  public final DittoButton primaryButton;

  @NonNull
  public final View toolbarDivider;

  private FragmentAuctionsBidSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView auctionBidSuccessTitle, @NonNull DittoTextView auctionName,
      @NonNull ImageView auctionsImage, @NonNull DittoTextView coinAmountLabel,
      @NonNull ImageView coinItemIcon, @NonNull ConstraintLayout constraintLayoutButton,
      @NonNull DittoButton primaryButton, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.auctionBidSuccessTitle = auctionBidSuccessTitle;
    this.auctionName = auctionName;
    this.auctionsImage = auctionsImage;
    this.coinAmountLabel = coinAmountLabel;
    this.coinItemIcon = coinItemIcon;
    this.constraintLayoutButton = constraintLayoutButton;
    this.primaryButton = primaryButton;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsBidSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root itself only when attachToParent is true, which then
   * requires a non-null parent. The parent otherwise only shapes the layout params.
   */
  @NonNull
  public static FragmentAuctionsBidSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auctions_bid_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of the root to ConstraintLayout comes only after all eight lookups succeed. A missing
   * child is therefore reported before a wrong root type would surface as ClassCastException.
   */
  @NonNull
  public static FragmentAuctionsBidSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auction_bid_success_title;
      DittoTextView auctionBidSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionBidSuccessTitle == null) {
        break missingId;
      }

      id = R.id.auction_name;
      DittoTextView auctionName = ViewBindings.findChildViewById(rootView, id);
      if (auctionName == null) {
        break missingId;
      }

      id = R.id.auctions_image;
      ImageView auctionsImage = ViewBindings.findChildViewById(rootView, id);
      if (auctionsImage == null) {
        break missingId;
      }

      id = R.id.coin_amount_label;
      DittoTextView coinAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountLabel == null) {
        break missingId;
      }

      id = R.id.coin_item_icon;
      ImageView coinItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinItemIcon == null) {
        break missingId;
      }

      id = R.id.constraintLayoutButton;
      ConstraintLayout constraintLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutButton == null) {
        break missingId;
      }

      // The search covers only the subtree under rootView, so views with the same id in other
      // layouts on screen cannot be picked up.
      id = R.id.primary_button;
      DittoButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Every argument is known non-null here, since each null lookup left the block before this
      // point.
      return new FragmentAuctionsBidSuccessBinding((ConstraintLayout) rootView,
          auctionBidSuccessTitle, auctionName, auctionsImage, coinAmountLabel, coinItemIcon,
          constraintLayoutButton, primaryButton, toolbarDivider);
    }
    // Reached only by a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
