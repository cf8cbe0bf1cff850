/*
 * Holds typed references to the named views of the auction details layout, whose root is a scroll
 * view. Both inflate overloads end in bind, which looks up each child id in a fixed order and
 * builds the holder only when every lookup succeeds. A missing child is reported by its resource
 * name. The fields are set once in the private constructor and never reassigned, so a holder stays
 * tied to the one view tree it was built from. getRoot returns that tree's top view.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.auctions.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoTextView;

public final class FragmentAuctionDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, and the same object as auctionDetailsScrollView, because bind
   * passes the root for both parameters.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Never looked up by id: bind fills it by casting the root itself, so this field and getRoot
   * give back the same scroll view.
   */
  @NonNull
  public final ScrollView auctionDetailsScrollView;

  @NonNull
  public final ImageView auctionImageView;

  @NonNull
  public final DittoEditText bidInput;

  @NonNull
  public final DittoTextView bidInputErrorTv;

  @NonNull
  public final DittoTextView coinsSpentTv;

  @NonNull
  public final DittoTextView coinsToBidTv;

  @NonNull
  public final DittoButton continueButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final DittoTextView endOnTv;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final DittoTextView itemDetailBodyTv;

  @NonNull
  public final DittoTextView itemDetailTitleTv;

  @NonNull
  public final DittoTextView legalDetailsTv;

  @NonNull
  public final DittoTextView legalText;

  @NonNull
  public final DittoTextView numberBidsFinalTv;

  @NonNull
  public final DittoTextView numberBidsTv;

  @NonNull
  public final ImageView recentBidderIv;

  @NonNull
  public final ConstraintLayout recentBidderLayout;

  @NonNull
  public final DittoTextView recentBidderTitleTv;

  @NonNull
  public final DittoTextView recentBidderTv;

  @NonNull
  public final DittoTextView remainingTimeTv;

  @NonNull
  public final DittoTextView requiredCoinsTv;

  @NonNull
  public final MiniBalanceWidgetView rewardsBalanceWidget;

  @NonNull
  public final DittoTextView specialRewardTv;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final DittoTextView titleTv;

  @NonNull
  public final DittoTextView winView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentAuctionDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView auctionDetailsScrollView, @NonNull ImageView auctionImageView,
      @NonNull DittoEditText bidInput, @NonNull DittoTextView bidInputErrorTv,
      @NonNull DittoTextView coinsSpentTv, @NonNull DittoTextView coinsToBidTv,
      @NonNull DittoButton continueButton, @NonNull View divider, @NonNull View dividerLine2,
      @NonNull DittoTextView endOnTv, @NonNull ConstraintLayout imageLayout,
      @NonNull DittoTextView itemDetailBodyTv, @NonNull DittoTextView itemDetailTitleTv,
      @NonNull DittoTextView legalDetailsTv, @NonNull DittoTextView legalText,
      @NonNull DittoTextView numberBidsFinalTv, @NonNull DittoTextView numberBidsTv,
      @NonNull ImageView recentBidderIv, @NonNull ConstraintLayout recentBidderLayout,
      @NonNull DittoTextView recentBidderTitleTv, @NonNull DittoTextView recentBidderTv,
      @NonNull DittoTextView remainingTimeTv, @NonNull DittoTextView requiredCoinsTv,
      @NonNull MiniBalanceWidgetView rewardsBalanceWidget, @NonNull DittoTextView specialRewardTv,
      @NonNull ConstraintLayout titleLayout, @NonNull DittoTextView titleTv,
      @NonNull DittoTextView winView) {
    this.rootView = rootView;
    this.auctionDetailsScrollView = auctionDetailsScrollView;
    this.auctionImageView = auctionImageView;
    this.bidInput = bidInput;
    this.bidInputErrorTv = bidInputErrorTv;
    this.coinsSpentTv = coinsSpentTv;
    this.coinsToBidTv = coinsToBidTv;
    this.continueButton = continueButton;
    this.divider = divider;
    this.dividerLine2 = dividerLine2;
    this.endOnTv = endOnTv;
    this.imageLayout = imageLayout;
    this.itemDetailBodyTv = itemDetailBodyTv;
    this.itemDetailTitleTv = itemDetailTitleTv;
    this.legalDetailsTv = legalDetailsTv;
    this.legalText = legalText;
    this.numberBidsFinalTv = numberBidsFinalTv;
    this.numberBidsTv = numberBidsTv;
    this.recentBidderIv = recentBidderIv;
    this.recentBidderLayout = recentBidderLayout;
    this.recentBidderTitleTv = recentBidderTitleTv;
    this.recentBidderTv = recentBidderTv;
    this.remainingTimeTv = remainingTimeTv;
    this.requiredCoinsTv = requiredCoinsTv;
    this.rewardsBalanceWidget = rewardsBalanceWidget;
    this.specialRewardTv = specialRewardTv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.winView = winView;
  }

  /**
   * The narrowed return type lets callers use the root as a ScrollView without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params and
   * the view is left detached for the caller to attach.
   */
  @NonNull
  public static FragmentAuctionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and adds the root by hand afterwards, so the parent only
   * supplies layout params during inflation. When attachToParent is true the parent must be
   * non-null, or addView throws a NullPointerException. The holder keeps the layout's own root,
   * not the parent.
   */
  @NonNull
  public static FragmentAuctionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves trees inflated elsewhere from the same layout. The root must be a ScrollView, or
   * the first cast throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static FragmentAuctionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup jumps past the return to the single throw site. At that point id holds the
    // id whose lookup failed, because each id is assigned just before its lookup.
    missingId: {
      // Because the root doubles as the scroll view, a root of the wrong type fails here with a
      // ClassCastException rather than with the missing-view message.
      ScrollView auctionDetailsScrollView = (ScrollView) rootView;
      id = R.id.auction_image_view;
      // findChildViewById searches below the root and returns null when no view carries the id.
      // Its generic result is cast on assignment, so a view of another type with this id throws
      // ClassCastException here instead of reaching the null check.
      ImageView auctionImageView = ViewBindings.findChildViewById(rootView, id);
      if (auctionImageView == null) {
        break missingId;
      }

      // Lookups run in this fixed order. For example, if both bid_input and win_view were absent,
      // the error would name bid_input, since the block is left at the first failure.
      id = R.id.bid_input;
      DittoEditText bidInput = ViewBindings.findChildViewById(rootView, id);
      if (bidInput == null) {
        break missingId;
      }

      id = R.id.bid_input_error_tv;
      DittoTextView bidInputErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (bidInputErrorTv == null) {
        break missingId;
      }

      id = R.id.coins_spent_tv;
      DittoTextView coinsSpentTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsSpentTv == null) {
        break missingId;
      }

      id = R.id.coins_to_bid_tv;
      DittoTextView coinsToBidTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsToBidTv == null) {
        break missingId;
      }

      id = R.id.continue_button;
      DittoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_line_2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.end_on_tv;
      DittoTextView endOnTv = ViewBindings.findChildViewById(rootView, id);
      if (endOnTv == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_detail_body_tv;
      DittoTextView itemDetailBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailBodyTv == null) {
        break missingId;
      }

      id = R.id.item_detail_title_tv;
      DittoTextView itemDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailTitleTv == null) {
        break missingId;
      }

      id = R.id.legal_details_tv;
      DittoTextView legalDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (legalDetailsTv == null) {
        break missingId;
      }

      id = R.id.legal_text;
      DittoTextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.number_bids_final_tv;
      DittoTextView numberBidsFinalTv = ViewBindings.findChildViewById(rootView, id);
      if (numberBidsFinalTv == null) {
        break missingId;
      }

      id = R.id.number_bids_tv;
      DittoTextView numberBidsTv = ViewBindings.findChildViewById(rootView, id);
      if (numberBidsTv == null) {
        break missingId;
      }

      id = R.id.recent_bidder_iv;
      ImageView recentBidderIv = ViewBindings.findChildViewById(rootView, id);
      if (recentBidderIv == null) {
        break missingId;
      }

      id = R.id.recent_bidder_layout;
      ConstraintLayout recentBidderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentBidderLayout == null) {
        break missingId;
      }

      id = R.id.recent_bidder_title_tv;
      DittoTextView recentBidderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (recentBidderTitleTv == null) {
        break missingId;
      }

      id = R.id.recent_bidder_tv;
      DittoTextView recentBidderTv = ViewBindings.findChildViewById(rootView, id);
      if (recentBidderTv == null) {
        break missingId;
      }

      id = R.id.remaining_time_tv;
      DittoTextView remainingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTv == null) {
        break missingId;
      }

      id = R.id.required_coins_tv;
      DittoTextView requiredCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (requiredCoinsTv == null) {
        break missingId;
      }

      id = R.id.rewards_balance_widget;
      // The declared type belongs to another module. A view with this id of any other class would
      // fail on assignment, not on the null check below.
      MiniBalanceWidgetView rewardsBalanceWidget = ViewBindings.findChildViewById(rootView, id);
      if (rewardsBalanceWidget == null) {
        break missingId;
      }

      id = R.id.special_reward_tv;
      DittoTextView specialRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (specialRewardTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      DittoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.win_view;
      DittoTextView winView = ViewBindings.findChildViewById(rootView, id);
      if (winView == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. rootView is cast again because the
      // constructor takes the root and the scroll view as separate parameters even though they are
      // one object.
      return new FragmentAuctionDetailsBinding((ScrollView) rootView, auctionDetailsScrollView,
          auctionImageView, bidInput, bidInputErrorTv, coinsSpentTv, coinsToBidTv, continueButton,
          divider, dividerLine2, endOnTv, imageLayout, itemDetailBodyTv, itemDetailTitleTv,
          legalDetailsTv, legalText, numberBidsFinalTv, numberBidsTv, recentBidderIv,
          recentBidderLayout, recentBidderTitleTv, recentBidderTv, remainingTimeTv,
          requiredCoinsTv, rewardsBalanceWidget, specialRewardTv, titleLayout, titleTv, winView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a message
    // ends in something like id/win_view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than building a partial holder, keeps every non-null field truly
    // non-null and makes a layout mismatch fail at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
