/*
 * Binds the gift card landing screen: the header, message text, recycler view, shopping cart
 * button and overview banner, all found under a LinearLayout root. Each inflate overload hands the
 * inflated root to bind. bind checks every required id before the private constructor runs and
 * throws with the name of the first missing one. The root also serves as giftCardListLl.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentGiftCardLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTextView giftCardLandingHeader;

  @NonNull
  public final RecyclerView giftCardLandingRecyclerView;

  /**
   * Not looked up by id; bind assigns the root LinearLayout here, so this is the object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout giftCardListLl;

  @NonNull
  public final DittoTextView landingPageMessage;

  @NonNull
  public final DittoButton shoppingCartTv;

  @NonNull
  public final YourOverviewBanner yourOverviewBanner;

  private FragmentGiftCardLandingBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTextView giftCardLandingHeader,
      @NonNull RecyclerView giftCardLandingRecyclerView, @NonNull LinearLayout giftCardListLl,
      @NonNull DittoTextView landingPageMessage, @NonNull DittoButton shoppingCartTv,
      @NonNull YourOverviewBanner yourOverviewBanner) {
    this.rootView = rootView;
    this.giftCardLandingHeader = giftCardLandingHeader;
    this.giftCardLandingRecyclerView = giftCardLandingRecyclerView;
    this.giftCardListLl = giftCardListLl;
    this.landingPageMessage = landingPageMessage;
    this.shoppingCartTv = shoppingCartTv;
    this.yourOverviewBanner = yourOverviewBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftCardLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so bind gets the layout root rather than the parent. When
   * attachToParent is true the view is added here, which requires a non-null parent.
   */
  @NonNull
  public static FragmentGiftCardLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gift_card_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftCardLandingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in field order and stop at the first null, with id still naming that view for
    // the error below. For example, if the recycler view is missing, the message, button and
    // banner are never checked.
    missingId: {
      id = R.id.gift_card_landing_header;
      DittoTextView giftCardLandingHeader = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLandingHeader == null) {
        break missingId;
      }

      id = R.id.gift_card_landing_recycler_view;
      RecyclerView giftCardLandingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLandingRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here, before
      // landing_page_message is checked.
      LinearLayout giftCardListLl = (LinearLayout) rootView;

      id = R.id.landing_page_message;
      DittoTextView landingPageMessage = ViewBindings.findChildViewById(rootView, id);
      if (landingPageMessage == null) {
        break missingId;
      }

      id = R.id.shopping_cart_tv;
      DittoButton shoppingCartTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartTv == null) {
        break missingId;
      }

      id = R.id.your_overview_banner;
      YourOverviewBanner yourOverviewBanner = ViewBindings.findChildViewById(rootView, id);
      if (yourOverviewBanner == null) {
        break missingId;
      }

      return new FragmentGiftCardLandingBinding((LinearLayout) rootView, giftCardLandingHeader,
          giftCardLandingRecyclerView, giftCardListLl, landingPageMessage, shoppingCartTv,
          yourOverviewBanner);
    }
    // Turns the last id tried into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
