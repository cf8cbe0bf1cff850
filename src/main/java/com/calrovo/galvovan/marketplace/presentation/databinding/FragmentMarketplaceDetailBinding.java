/*
 * Binds the views of the fragment_marketplace_detail layout to typed fields, so callers reach them
 * without doing their own id lookups. Either inflate overload inflates the layout and hands its
 * root to bind, or a caller passes a root it already has straight to bind. bind looks up each id
 * in a fixed order. It then either returns a binding holding every view or throws, naming the
 * first id it could not find. An instance keeps no state beyond the final view references, each
 * set once by the private constructor.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.marketplace.presentation.R;
import com.calrovo.galvovan.rewards.common.ui.view.AccessibleAppCompatSpinner;
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * callers read the public fields and getRoot.
 */
public final class FragmentMarketplaceDetailBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the passed root to ScrollView, so a
   * root of another ViewGroup type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once by the constructor and is never null. bind is its only caller,
   * and bind throws before construction if any lookup returned null.
   */
  @NonNull
  public final DittoButton activityRewardButton;

  @NonNull
  public final DittoTextView activityRewardExpirationLabel;

  @NonNull
  public final DittoTextView activityRewardLabel;

  @NonNull
  public final ConstraintLayout activityRewardLabelLayout;

  @NonNull
  public final ConstraintLayout activityRewardsEligibilityLayout;

  @NonNull
  public final DittoTextView amountTotalTv;

  @NonNull
  public final ConstraintLayout coinProgressLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id; the same holds for
   * coinProgressUpperLine, lowerLine, separatorLine and upperLine.
   */
  @NonNull
  public final View coinProgressLowerLine;

  @NonNull
  public final View coinProgressUpperLine;

  @NonNull
  public final DittoButton continueButton;

  @NonNull
  public final DittoButton earnMoreCoinsButton;

  @NonNull
  public final DittoTextView eligibilityDetailTv;

  @NonNull
  public final DittoTextView eligibilityTv;

  @NonNull
  public final DittoTextView expirationTv;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final DittoImageView infoIcon;

  @NonNull
  public final DittoTextView insufficientCoinsDetailTv;

  @NonNull
  public final DittoTextView insufficientCoinsNeeded;

  @NonNull
  public final DittoTextView insufficientRequiredCoinsTv;

  @NonNull
  public final DittoTextView itemDetailBodyTv;

  @NonNull
  public final DittoTextView itemDetailTitleTv;

  @NonNull
  public final DittoTextView itemRedeemBodyTv;

  @NonNull
  public final DittoTextView itemRedeemTitleTv;

  @NonNull
  public final DittoTextView legalText;

  @NonNull
  public final View lowerLine;

  /**
   * Holds the same object as rootView: bind fills it by casting the root itself, not by an id
   * lookup.
   */
  @NonNull
  public final ScrollView marketplaceDetailScrollView;

  @NonNull
  public final ImageView marketplaceImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout quantitySelectorLayout;

  @NonNull
  public final DittoTextView quantityTv;

  @NonNull
  public final DittoTextView requiredCoinsTv;

  @NonNull
  public final MiniBalanceWidgetView rewardsBalanceWidget;

  @NonNull
  public final AccessibleAppCompatSpinner selectAmountSpinner;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final DittoTextView specialRewardTv;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final DittoTextView titleTv;

  @NonNull
  public final View upperLine;

  /**
   * Stores each argument unchanged; it runs only after every lookup in bind has returned a view.
   */
  private FragmentMarketplaceDetailBinding(@NonNull ScrollView rootView,
      @NonNull DittoButton activityRewardButton,
      @NonNull DittoTextView activityRewardExpirationLabel,
      @NonNull DittoTextView activityRewardLabel,
      @NonNull ConstraintLayout activityRewardLabelLayout,
      @NonNull ConstraintLayout activityRewardsEligibilityLayout,
      @NonNull DittoTextView amountTotalTv, @NonNull ConstraintLayout coinProgressLayout,
      @NonNull View coinProgressLowerLine, @NonNull View coinProgressUpperLine,
      @NonNull DittoButton continueButton, @NonNull DittoButton earnMoreCoinsButton,
      @NonNull DittoTextView eligibilityDetailTv, @NonNull DittoTextView eligibilityTv,
      @NonNull DittoTextView expirationTv, @NonNull ConstraintLayout imageLayout,
      @NonNull DittoImageView infoIcon, @NonNull DittoTextView insufficientCoinsDetailTv,
      @NonNull DittoTextView insufficientCoinsNeeded,
      @NonNull DittoTextView insufficientRequiredCoinsTv, @NonNull DittoTextView itemDetailBodyTv,
      @NonNull DittoTextView itemDetailTitleTv, @NonNull DittoTextView itemRedeemBodyTv,
      @NonNull DittoTextView itemRedeemTitleTv, @NonNull DittoTextView legalText,
      @NonNull View lowerLine, @NonNull ScrollView marketplaceDetailScrollView,
      @NonNull ImageView marketplaceImageView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout quantitySelectorLayout, @NonNull DittoTextView quantityTv,
      @NonNull DittoTextView requiredCoinsTv,
      @NonNull MiniBalanceWidgetView rewardsBalanceWidget,
      @NonNull AccessibleAppCompatSpinner selectAmountSpinner, @NonNull View separatorLine,
      @NonNull DittoTextView specialRewardTv, @NonNull ConstraintLayout titleLayout,
      @NonNull DittoTextView titleTv, @NonNull View upperLine) {
    this.rootView = rootView;
    this.activityRewardButton = activityRewardButton;
    this.activityRewardExpirationLabel = activityRewardExpirationLabel;
    this.activityRewardLabel = activityRewardLabel;
    this.activityRewardLabelLayout = activityRewardLabelLayout;
    this.activityRewardsEligibilityLayout = activityRewardsEligibilityLayout;
    this.amountTotalTv = amountTotalTv;
    this.coinProgressLayout = coinProgressLayout;
    this.coinProgressLowerLine = coinProgressLowerLine;
    this.coinProgressUpperLine = coinProgressUpperLine;
    this.continueButton = continueButton;
    this.earnMoreCoinsButton = earnMoreCoinsButton;
    this.eligibilityDetailTv = eligibilityDetailTv;
    this.eligibilityTv = eligibilityTv;
    this.expirationTv = expirationTv;
    this.imageLayout = imageLayout;
    this.infoIcon = infoIcon;
    this.insufficientCoinsDetailTv = insufficientCoinsDetailTv;
    this.insufficientCoinsNeeded = insufficientCoinsNeeded;
    this.insufficientRequiredCoinsTv = insufficientRequiredCoinsTv;
    this.itemDetailBodyTv = itemDetailBodyTv;
    this.itemDetailTitleTv = itemDetailTitleTv;
    this.itemRedeemBodyTv = itemRedeemBodyTv;
    this.itemRedeemTitleTv = itemRedeemTitleTv;
    this.legalText = legalText;
    this.lowerLine = lowerLine;
    this.marketplaceDetailScrollView = marketplaceDetailScrollView;
    this.marketplaceImageView = marketplaceImageView;
    this.progressBar = progressBar;
    this.quantitySelectorLayout = quantitySelectorLayout;
    this.quantityTv = quantityTv;
    this.requiredCoinsTv = requiredCoinsTv;
    this.rewardsBalanceWidget = rewardsBalanceWidget;
    this.selectAmountSpinner = selectAmountSpinner;
    this.separatorLine = separatorLine;
    this.specialRewardTv = specialRewardTv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.upperLine = upperLine;
  }

  /**
   * Returns the root that was inflated or passed to bind, the same instance as
   * marketplaceDetailScrollView.
   */
  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the root is attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMarketplaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. A non-null parent still
    // supplies the root's layout params, and inflate returns the layout root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_marketplace_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the root is already in the
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view a fragment already inflated. The root must be a
   * ScrollView that contains every id below, or this method throws.
   */
  @NonNull
  public static FragmentMarketplaceDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, with id
    // still holding the failing id; only the return at the block's end leaves without throwing.
    missingId: {
      // Ids are checked in field order, so when several are missing only the first is reported. If
      // both info_icon and title_tv were absent, the message would name info_icon.
      id = R.id.activity_reward_button;
      // findChildViewById returns null when no view beneath rootView has the id. Its generic
      // result is cast to the declared type on assignment, so a view with the right id but the
      // wrong class throws ClassCastException here instead of reaching the null check.
      DittoButton activityRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardButton == null) {
        break missingId;
      }

      id = R.id.activity_reward_expiration_label;
      DittoTextView activityRewardExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardExpirationLabel == null) {
        break missingId;
      }

      id = R.id.activity_reward_label;
      DittoTextView activityRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardLabel == null) {
        break missingId;
      }

      id = R.id.activity_reward_label_layout;
      ConstraintLayout activityRewardLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardLabelLayout == null) {
        break missingId;
      }

      id = R.id.activity_rewards_eligibility_layout;
      ConstraintLayout activityRewardsEligibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardsEligibilityLayout == null) {
        break missingId;
      }

      id = R.id.amount_total_tv;
      DittoTextView amountTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTotalTv == null) {
        break missingId;
      }

      id = R.id.coin_progress_layout;
      ConstraintLayout coinProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinProgressLayout == null) {
        break missingId;
      }

      id = R.id.coin_progress_lower_line;
      View coinProgressLowerLine = ViewBindings.findChildViewById(rootView, id);
      if (coinProgressLowerLine == null) {
        break missingId;
      }

      id = R.id.coin_progress_upper_line;
      View coinProgressUpperLine = ViewBindings.findChildViewById(rootView, id);
      if (coinProgressUpperLine == null) {
        break missingId;
      }

      id = R.id.continue_button;
      DittoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.earn_more_coins_button;
      DittoButton earnMoreCoinsButton = ViewBindings.findChildViewById(rootView, id);
      if (earnMoreCoinsButton == null) {
        break missingId;
      }

      id = R.id.eligibility_detail_tv;
      DittoTextView eligibilityDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityDetailTv == null) {
        break missingId;
      }

      id = R.id.eligibility_tv;
      DittoTextView eligibilityTv = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityTv == null) {
        break missingId;
      }

      id = R.id.expiration_tv;
      DittoTextView expirationTv = ViewBindings.findChildViewById(rootView, id);
      if (expirationTv == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.info_icon;
      DittoImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.insufficient_coins_detail_tv;
      DittoTextView insufficientCoinsDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (insufficientCoinsDetailTv == null) {
        break missingId;
      }

      id = R.id.insufficient_coins_needed;
      DittoTextView insufficientCoinsNeeded = ViewBindings.findChildViewById(rootView, id);
      if (insufficientCoinsNeeded == null) {
        break missingId;
      }

      id = R.id.insufficient_required_coins_tv;
      DittoTextView insufficientRequiredCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (insufficientRequiredCoinsTv == null) {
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

      id = R.id.item_redeem_body_tv;
      DittoTextView itemRedeemBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRedeemBodyTv == null) {
        break missingId;
      }

      id = R.id.item_redeem_title_tv;
      DittoTextView itemRedeemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRedeemTitleTv == null) {
        break missingId;
      }

      id = R.id.legal_text;
      DittoTextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.lower_line;
      View lowerLine = ViewBindings.findChildViewById(rootView, id);
      if (lowerLine == null) {
        break missingId;
      }

      // The scroll view needs no lookup because it is the root. This cast runs only after the 25
      // lookups above have all succeeded, so with a non-ScrollView root any absent earlier id is
      // reported first, as a missing view.
      ScrollView marketplaceDetailScrollView = (ScrollView) rootView;

      id = R.id.marketplace_image_view;
      ImageView marketplaceImageView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantity_selector_layout;
      ConstraintLayout quantitySelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantitySelectorLayout == null) {
        break missingId;
      }

      id = R.id.quantity_tv;
      DittoTextView quantityTv = ViewBindings.findChildViewById(rootView, id);
      if (quantityTv == null) {
        break missingId;
      }

      id = R.id.required_coins_tv;
      DittoTextView requiredCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (requiredCoinsTv == null) {
        break missingId;
      }

      id = R.id.rewards_balance_widget;
      MiniBalanceWidgetView rewardsBalanceWidget = ViewBindings.findChildViewById(rootView, id);
      if (rewardsBalanceWidget == null) {
        break missingId;
      }

      id = R.id.select_amount_spinner;
      AccessibleAppCompatSpinner selectAmountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectAmountSpinner == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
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

      id = R.id.upper_line;
      View upperLine = ViewBindings.findChildViewById(rootView, id);
      if (upperLine == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast again for the rootView
      // parameter and is also passed as marketplaceDetailScrollView, so both fields hold one
      // object.
      return new FragmentMarketplaceDetailBinding((ScrollView) rootView, activityRewardButton,
          activityRewardExpirationLabel, activityRewardLabel, activityRewardLabelLayout,
          activityRewardsEligibilityLayout, amountTotalTv, coinProgressLayout,
          coinProgressLowerLine, coinProgressUpperLine, continueButton, earnMoreCoinsButton,
          eligibilityDetailTv, eligibilityTv, expirationTv, imageLayout, infoIcon,
          insufficientCoinsDetailTv, insufficientCoinsNeeded, insufficientRequiredCoinsTv,
          itemDetailBodyTv, itemDetailTitleTv, itemRedeemBodyTv, itemRedeemTitleTv, legalText,
          lowerLine, marketplaceDetailScrollView, marketplaceImageView, progressBar,
          quantitySelectorLayout, quantityTv, requiredCoinsTv, rewardsBalanceWidget,
          selectAmountSpinner, separatorLine, specialRewardTv, titleLayout, titleTv, upperLine);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // example ending in id/continue_button, so the message shows a readable name rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no throws
    // clause, and a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
